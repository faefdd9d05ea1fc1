/*
 * Runs one free-text query against the index in indexFolder and returns the paths of the
 * best-scoring documents. Each call opens and closes its own reader, so an index rewritten between
 * calls is seen on the next call. bugID only labels verbose lines.
 */
package qd.lucenecheck;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.ArrayList;

import org.apache.lucene.analysis.standard.StandardAnalyzer;
import org.apache.lucene.index.DirectoryReader;
import org.apache.lucene.index.StoredFields;
import org.apache.lucene.queryparser.classic.ParseException;
import org.apache.lucene.queryparser.classic.QueryParser;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.ScoreDoc;
import org.apache.lucene.search.TopDocs;
import org.apache.lucene.search.similarities.ClassicSimilarity;
import org.apache.lucene.store.Directory;
import org.apache.lucene.store.FSDirectory;

/**
 * Vector space model search over the index that LuceneIndexer writes.
 */
public class LuceneSearcher {
	/**
	 * This field is public, static and mutable, so changing it affects every searcher in the
	 * process.
	 */
	public static int TOPK_RESULTS = 10;
	
	int bugID;
	String repoName;
	String query;
	String indexFolder;
	
	public LuceneSearcher(int bugID, String repoName, String query, String indexFolder)
	{
		this.bugID = bugID;
		this.repoName = repoName;
		this.query = query;
		this.indexFolder = indexFolder;
	}
	
	/**
	 * Paths of the top TOPK_RESULTS documents, best first; verbose also prints each with its
	 * score.
	 */
	public ArrayList<String> performVSMSearchList(boolean verbose)
	{
		ArrayList<String> results = new ArrayList<String>();
		try (Directory dir = FSDirectory.open(Paths.get(indexFolder));
		        DirectoryReader reader = DirectoryReader.open(dir)) {
			IndexSearcher searcher = new IndexSearcher(reader);
			// This must match the similarity used at indexing time so the TF-IDF scores are
			// consistent.
			searcher.setSimilarity(new ClassicSimilarity());
			QueryParser parser = new QueryParser("contents", new StandardAnalyzer());
			// Escaping makes characters such as + or : literal, so user text never fails on query
			// syntax. The analyser still splits and lowercases the terms, which the parser joins
			// with OR by default.
			Query myquery = parser.parse(QueryParser.escape(query));
			
			// Fewer matches than TOPK_RESULTS give a shorter list, and no match gives an empty
			// one.
			TopDocs topDocs = searcher.search(myquery, TOPK_RESULTS);
			StoredFields storedFields = searcher.storedFields();
			for (ScoreDoc hit : topDocs.scoreDocs) {
				String path = storedFields.document(hit.doc).get("path");
				results.add(path);
				if (verbose)
					System.out.println(bugID + "\t" + path + "\t" + hit.score);
			}
		} catch (IOException | ParseException e) {
			// Both failures are rethrown unchecked, so a missing index stops the caller instead of
			// returning an empty list.
			throw new RuntimeException(e);
		}
		return results;
	}
}
