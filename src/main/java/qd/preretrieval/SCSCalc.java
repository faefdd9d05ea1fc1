/*
 * Computes the simplified clarity score. It sums pw times the log of pw over qw, where pw is a
 * term's share of the query tokens and qw its corpus probability. The sum runs over the token
 * list, so a repeated term adds its share once per occurrence. For example, in "a b a" the term a
 * has pw 2/3 and is added twice.
 */
package qd.preretrieval;

import java.util.ArrayList;
import java.util.HashMap;

import qd.core.EntropyCalc;
import qd.utility.MiscUtility;

/**
 * Simple Query Clarity Score Calculator (SCS)
 */
public class SCSCalc {
	ArrayList<String> qterms;
	EntropyCalc entCalc;
	
	public SCSCalc(ArrayList<String> qterms, EntropyCalc entCalc)
	{
		this.qterms = qterms;
		this.entCalc = entCalc;
	}
	
	protected HashMap<String, Double> getQueryTermProb()
	{
		HashMap<String, Double> queryTermProb = new HashMap<String, Double>();
		// Counts come from re-tokenising the joined list, so get at the loop below finds a key
		// only if that tokenising yields the same terms.
		HashMap<String, Integer> wordMap = MiscUtility.wordcount(MiscUtility.list2Str(qterms));
		int tokencount = qterms.size();
		
		for (String key : wordMap.keySet())
		{
			double termProb = ((double) wordMap.get(key)) / tokencount;
			queryTermProb.put(key, termProb);
		}
		
		return queryTermProb;
	}
	
	public double getSCS()
	{
		HashMap<String, Double> queryTermProb = getQueryTermProb();
		
		double divergence = 0.0;
		for (String key : qterms)
		{
			double pw = queryTermProb.get(key);
			if (entCalc.corpusTermProbMap.containsKey(key))
			{
				double qw = entCalc.corpusTermProbMap.get(key);
				// Terms missing from the corpus map or with zero probability add nothing, which
				// avoids division by zero.
				if (qw > 0) {
				    double logpq = Math.log(pw / qw);
				    divergence += pw * logpq;
				}
			}
		}
		
		return divergence;
	}

	public static void main(String[] args) {	
	}
}
