package qd.preretrieval;

import java.util.ArrayList;
import java.util.Arrays;

import org.apache.commons.math3.stat.descriptive.DescriptiveStatistics;

import qd.core.EntropyCalc;
import qd.utility.MiscUtility;

public class SimilarityCalc {
	String query;
	EntropyCalc entCalc;
	
	Similarity similarity;
	ArrayList<String> qterms;
	
	public SimilarityCalc(String query, EntropyCalc entCalc)
	{
		this.query = query;
		this.entCalc = entCalc;
		this.similarity = new Similarity();
		this.qterms = MiscUtility.str2List(this.query);
	}
	
	/**
	 * SCQ per term is (1 + ln ctf) * idf, e.g. ctf 1 gives just idf. Only terms present in both
	 * corpusTFMap and inverseDFMap are scored; with none, avgSCQ and maxSCQ come out NaN.
	 */
	public Similarity getSimilarity()
	{
		int index = 0;
		double[] scqScores = new double[qterms.size()];
		for (String qterm : qterms) {
			if (entCalc.corpusTFMap.containsKey(qterm)) {
				long ctf = entCalc.corpusTFMap.get(qterm);
				
				if (entCalc.inverseDFMap.containsKey(qterm)) {
					double idf = entCalc.inverseDFMap.get(qterm);
					double scq = (1 + Math.log(ctf)) * idf;
					scqScores[index++] = scq;
				}
			}
		}
		
		DescriptiveStatistics descriptive = new DescriptiveStatistics(Arrays.copyOf(scqScores, index));
		similarity.sumSCQ = descriptive.getSum();
		similarity.avgSCQ = descriptive.getMean();
		similarity.maxSCQ = descriptive.getMax();
		
		return similarity;
	}
	
	public static void main(String[] args) {
	}
}
