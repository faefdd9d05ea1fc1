/*
 * Runs the pre-retrieval measures over a set of query lines. For each non-empty line, the leading
 * token is taken as the bug ID and the remaining tokens form the query, which is lowercased. The
 * query then goes through the specificity, similarity, coherence and term relatedness calculators,
 * all sharing one EntropyCalc. The 20 results are joined into one tab-separated line stored under
 * the bug ID. main loads the corpus statistics, reads the query file and prints each bug ID with
 * its line.
 */
package qd.preretrieval;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;

import qd.core.EntropyCalc;
import qd.lucenecheck.ClassResultRankMgr;

/**
 * The main class for related measure calculations
 */
public class PreRetQueryMetricCalc {
	String repoName;
	String singleQuery;
	ArrayList<String> queryLines;
	EntropyCalc entCalc;
	
	/**
	 * The single query is wrapped in a one-element list, so it must also begin with a bug ID
	 * token.
	 */
	public PreRetQueryMetricCalc(String repoName, String searchQuery, EntropyCalc entCalc)
	{
		this.repoName = repoName;
		this.singleQuery = searchQuery;
		this.queryLines = new ArrayList<String>();
		this.queryLines.add(singleQuery);
		this.entCalc = entCalc;
	}
	
	public PreRetQueryMetricCalc(String repoName, ArrayList<String> queryLines, EntropyCalc entCalc)
	{
		this.repoName = repoName;
		this.queryLines = queryLines;
		this.entCalc = entCalc;
	}
	
	protected String extractQuery(String line)
	{
	    String[] tokens = line.split("\\s+");
		
		// Joins every token after the first, each followed by a tab, e.g. "42 null pointer" gives
		// "null\tpointer\t".
		String initQuery = new String();
		for (int i=1; i<tokens.length; ++i)
			initQuery += tokens[i] + "\t";
		
		return initQuery;
	}
	
	/**
	 * The append order fixes the output columns: 12 specificity, 3 similarity, 3 coherence and 2
	 * relatedness values. CS and the JSD fields are not written.
	 */
	protected String getMetricLine(Specificity specs, Similarity sim, Coherency coh, TermRelatedness tr)
	{
		String mline = new String();
		mline += specs.avgIDF + "\t";
		mline += specs.maxIDF + "\t";
		mline += specs.stdIDF + "\t";
		mline += specs.avgICTF + "\t";
		mline += specs.maxICTF + "\t";
		mline += specs.stdICTF + "\t";
		mline += specs.avgEntropy + "\t";
		mline += specs.maxEntropy + "\t";
		mline += specs.medianEntropy + "\t";
		mline += specs.stdEntropy + "\t";
		mline += specs.QS + "\t";
		mline += specs.SCS + "\t";
				
		mline += sim.sumSCQ + "\t";
		mline += sim.avgSCQ + "\t";
		mline += sim.maxSCQ + "\t";
		
		mline += coh.avgVAR + "\t";
		mline += coh.sumVAR + "\t";
		mline += coh.maxVAR + "\t";
		
		mline += tr.avgPMI + "\t";
		mline += tr.maxPMI;
		
		return mline;
	}
	
	public HashMap<Integer, String> collectQueryDiffMetrics() {
		HashMap<Integer, String> metricsMap = new HashMap<Integer, String>();
		for (String line : queryLines) {
			if (line.trim().isEmpty())
				continue;
			
			// The line must start with the number itself; leading whitespace makes the first split
			// token empty, and parseInt then throws.
			int bugID = Integer.parseInt(line.split("\\s+")[0]);
			
			String query = extractQuery(line);
			query = query.toLowerCase();
			
			SpecificityCalc specCalc = new SpecificityCalc(query, entCalc);
			Specificity spec = specCalc.getSpecificity();
			
			SimilarityCalc simCalc = new SimilarityCalc(query, entCalc);
            Similarity sim = simCalc.getSimilarity();
			
			CoherenceCalc cohCalc = new CoherenceCalc(query, entCalc);
			Coherency coh = cohCalc.getCoherency();
			
			TermRelatednessCalc trCalc = new TermRelatednessCalc(query, entCalc);
			TermRelatedness tr = trCalc.getTermRelatedness();
			
			String mline = getMetricLine(spec, sim, coh, tr);
			// For a repeated bug ID the first line's metrics are kept, although later duplicates
			// are still computed.
			if (!metricsMap.containsKey(bugID))
			    metricsMap.put(bugID, mline);
		}
		
		/* clear from memory */
		ClassResultRankMgr.keyMap.clear();
		
		return metricsMap;
	}
	
	/**
	 * Arguments: repoName corpusFolder queryFile; prints each bug ID, a tab and its metric line.
	 */
	public static void main(String[] args) throws IOException {
		EntropyCalc entCalc = new EntropyCalc(args[1]);
		ArrayList<String> queryLines = new ArrayList<String>(Files.readAllLines(Paths.get(args[2])));
		PreRetQueryMetricCalc metricCalc = new PreRetQueryMetricCalc(args[0], queryLines, entCalc);
		HashMap<Integer, String> metricsMap = metricCalc.collectQueryDiffMetrics();
		// HashMap iteration order is unspecified, so bug IDs print in no guaranteed order.
		for (int bugID : metricsMap.keySet())
			System.out.println(bugID + "\t" + metricsMap.get(bugID));
	}

}
