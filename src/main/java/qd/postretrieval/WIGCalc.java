/*
 * Scores one query by weighted information gain. The query runs through the vector-space searcher
 * for the top 10 results, and each result's file name becomes a numeric document ID. For every
 * result document and query term, lambda times the log of the term's in-document probability over
 * its corpus probability is added to a sum. The sum is then divided by the number of results. Term
 * counts and corpus probabilities come from the shared EntropyCalc. main builds that calculator
 * once and indexes the corpus before any query is scored.
 */
package qd.postretrieval;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

import qd.core.EntropyCalc;
import qd.lucenecheck.LuceneIndexer;
import qd.lucenecheck.LuceneSearcher;
import qd.utility.QueryUtility;

public class WIGCalc {
	String repoName;
	int bugID;
	String query;
	String indexFolder;
	EntropyCalc entCalc;
	
	String[] qterms;
	
	public WIGCalc(String repoName, int bugID, String query, EntropyCalc
	        entCalc, String indexFolder)
	{
		this.repoName = repoName;
		this.bugID = bugID;
		this.query = query;
		// Terms are lowercased and split on runs of whitespace, and duplicates are kept, so a
		// repeated term adds its gain once per occurrence.
		this.qterms = this.query.toLowerCase().trim().split("\\s+");
		this.entCalc = entCalc;
		
		this.indexFolder = indexFolder;
	}
	
	/**
	 * Returns the term's count in the document over the document's total count, e.g. 3 of 60
	 * tokens gives 0.05, and 0 when the document lacks the term.
	 */
	protected double getTermDocProb(String qterm, int fileID, int sumFreq)
	{
		int tf = 0;
		if (entCalc.docTermMap.get(fileID).containsKey(qterm))
			tf = entCalc.docTermMap.get(fileID).get(qterm);
		
		return ((double) tf) / sumFreq;
	}
	
	/**
	 * Adds every term count in the document; this total is the denominator of getTermDocProb.
	 */
	protected int getDocTotalTF(int fileID)
	{
		int sumFreq = 0;
		for (String key : entCalc.docTermMap.get(fileID).keySet())
			sumFreq += entCalc.docTermMap.get(fileID).get(key);
		
		return sumFreq;
	}
	
	protected ArrayList<Integer> getFileIDs(ArrayList<String>
	        results) {
		ArrayList<Integer> fileIDs = new ArrayList<Integer>();
		for (String resultURL: results) {
			// Takes the file name up to its first dot as the ID, e.g. "src/123.java" gives 123; a
			// non-numeric prefix throws NumberFormatException.
			int fileID = Integer.parseInt(new File(resultURL).getName().split("\\.")[0]);
			fileIDs.add(fileID);
		}
		return fileIDs;
	}
	
	protected double getLambda() {
		// Lambda is 1 over the square root of the term count, e.g. 4 terms give 0.5.
		return 1.0 / Math.sqrt(this.qterms.length);
	}
	
	protected double getWIG() {
		LuceneSearcher searcher = new LuceneSearcher(bugID, repoName, query, indexFolder);
		// This is a static field, so it also changes the result count for every other
		// LuceneSearcher used afterwards.
		LuceneSearcher.TOPK_RESULTS = 10;
		ArrayList<String> baseResults = searcher.performVSMSearchList(false);
		
		if (baseResults.isEmpty())
			return 0.0;
		
		ArrayList<Integer> fileIDs = getFileIDs(baseResults);
		double lambda = getLambda();
		
		double wig = 0.0;
		for (int fileID : fileIDs) {
			int sumFreq = getDocTotalTF(fileID);
			
			for (String qterm : qterms) {
				double termProbDoc = getTermDocProb(qterm, fileID, sumFreq);
				
				if (entCalc.corpusTermProbMap.containsKey(qterm)) {
					double termProbCorpus = entCalc.corpusTermProbMap.get(qterm);
					double ratio = termProbDoc / termProbCorpus;
					// A term missing from the document gives ratio 0, which is skipped because
					// log(0) is negative infinity.
					if (ratio > 0.0)
						wig += (lambda * Math.log(ratio));
				}
			}
		}
		
		// The average is taken over the retrieved documents, not over the document-term pairs.
		return (wig / baseResults.size());
	}
	
	/**
	 * Arguments: repoName corpusFolder indexFolder queryFile; indexes the corpus, then prints each
	 * bug ID, a tab and its WIG.
	 */
	public static void main(String[] args) throws IOException {
		EntropyCalc entCalc = new EntropyCalc(args[1]);
		// The corpus must be indexed before the loop, because every getWIG call searches this
		// index folder.
		new LuceneIndexer(args[1], args[2]).indexCorpusFiles();
		for (String line : Files.readAllLines(Paths.get(args[3]))) {
			if (line.trim().isEmpty())
				continue;
			
			int bugID = QueryUtility.getBugID(line);
			String query = QueryUtility.extractQuery(line);
			WIGCalc wigCalc = new WIGCalc(args[0], bugID, query, entCalc, args[2]);
			System.out.println(bugID + "\t" + wigCalc.getWIG());
		}
	}
}
