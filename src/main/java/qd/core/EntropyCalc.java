/*
 * Reads every file of one folder once in the constructor and keeps corpus statistics that
 * getEntropies later reads. Each file is lowercased and counted by MiscUtility.wordcount. One pass
 * fills docTermMap and termDocMap and sums per-term counts. A second pass derives probabilities
 * and IDF, since both need the final totals. getEntropies only reads the public maps, so it must
 * run after construction, and it sees any change a caller makes to them.
 */
package qd.core;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import qd.utility.MiscUtility;

/**
 * Corpus statistics over the preprocessed files of one folder; a file's name starts with its
 * document ID, e.g. 42.txt gives 42.
 */
public class EntropyCalc {
	public HashMap<Integer, HashMap<String, Integer>> docTermMap;
	public HashMap<String, HashSet<Integer>> termDocMap;
	public HashMap<String, Long> corpusTFMap;
	public HashMap<String, Double> corpusTermProbMap;
	public HashMap<String, Double> inverseDFMap;
	
	public EntropyCalc(String corpusFolder) throws IOException
	{
		this.docTermMap = new HashMap<Integer, HashMap<String, Integer>>();
		this.termDocMap = new HashMap<String, HashSet<Integer>>();
		this.corpusTFMap = new HashMap<String, Long>();
		this.corpusTermProbMap = new HashMap<String, Double>();
		this.inverseDFMap = new HashMap<String, Double>();
		
		long totalTokens = 0;
		for (File file : new File(corpusFolder).listFiles()) {
			// Text before the first dot becomes the ID, so a name not starting with digits throws
			// NumberFormatException. Two files with the same ID leave only the later counts in
			// docTermMap, while termDocMap and corpusTFMap keep both.
			int docID = Integer.parseInt(file.getName().split("\\.")[0]);
			String content = new String(Files.readAllBytes(file.toPath())).toLowerCase();
			HashMap<String, Integer> termMap = MiscUtility.wordcount(content);
			docTermMap.put(docID, termMap);
			
			for (String term : termMap.keySet()) {
				if (!termDocMap.containsKey(term))
					termDocMap.put(term, new HashSet<Integer>());
				termDocMap.get(term).add(docID);
				
				int count = termMap.get(term);
				if (corpusTFMap.containsKey(term))
					corpusTFMap.put(term, corpusTFMap.get(term) + count);
				else
					corpusTFMap.put(term, (long) count);
				// totalTokens ends as the corpus length, e.g. 14 for the sample corpus.
				totalTokens += count;
			}
		}
		
		int docSize = docTermMap.size();
		for (String term : corpusTFMap.keySet()) {
			corpusTermProbMap.put(term, ((double) corpusTFMap.get(term)) / totalTokens);
			// IDF is ln(N / df): a term found in 1 of 4 documents gets ln 4.
			inverseDFMap.put(term, Math.log(((double) docSize) / termDocMap.get(term).size()));
		}
	}
	
	/**
	 * Entropy of each term's spread over the documents, in log base N (N documents), so a term
	 * spread evenly over all documents gives 1; terms not in the corpus get no entry.
	 */
	public HashMap<String, Double> getEntropies(ArrayList<String> qterms)
	{
		HashMap<String, Double> entropyMap = new HashMap<String, Double>();
		// With a single document logN is 0 and p is 1, so each entropy comes out as 0/0, which is
		// NaN.
		double logN = Math.log(docTermMap.size());
		for (String qterm : qterms) {
			if (!termDocMap.containsKey(qterm))
				continue;
			
			double entropy = 0.0;
			for (int docID : termDocMap.get(qterm)) {
				// p is this document's share of the term's corpus count, so the shares over
				// termDocMap sum to 1; for file with counts 2 and 1 they are 2/3 and 1/3.
				double p = ((double) docTermMap.get(docID).get(qterm)) / corpusTFMap.get(qterm);
				entropy += p * Math.log(1 / p) / logN;
			}
			entropyMap.put(qterm, entropy);
		}
		return entropyMap;
	}
}
