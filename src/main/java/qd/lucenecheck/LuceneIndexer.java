/*
 * Builds a Lucene index from a corpus folder, with one document per file holding a stored path and
 * an analysed, unstored contents field. The StandardAnalyzer and ClassicSimilarity set here match
 * those in LuceneSearcher, so query terms and scores line up with the indexed terms.
 */
package qd.lucenecheck;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.apache.lucene.analysis.standard.StandardAnalyzer;
import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.lucene.document.StringField;
import org.apache.lucene.document.TextField;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.index.IndexWriterConfig;
import org.apache.lucene.search.similarities.ClassicSimilarity;
import org.apache.lucene.store.Directory;
import org.apache.lucene.store.FSDirectory;

/**
 * Writes the Lucene index of a corpus folder that LuceneSearcher reads.
 */
public class LuceneIndexer {
	String corpusFolder;
	String indexFolder;
	
	public LuceneIndexer(String corpusFolder, String indexFolder)
	{
		this.corpusFolder = corpusFolder;
		this.indexFolder = indexFolder;
	}
	
	/**
	 * One document per corpus file: its stored path and its analysed contents; any index already
	 * in indexFolder is replaced.
	 */
	public void indexCorpusFiles() throws IOException
	{
		IndexWriterConfig config = new IndexWriterConfig(new StandardAnalyzer());
		config.setSimilarity(new ClassicSimilarity());
		// CREATE mode wipes any existing index first, so rerunning never leaves duplicate
		// documents.
		config.setOpenMode(IndexWriterConfig.OpenMode.CREATE);
		try (Directory dir = FSDirectory.open(Paths.get(indexFolder));
		        IndexWriter writer = new IndexWriter(dir, config)) {
			for (File file : new File(corpusFolder).listFiles()) {
				Document doc = new Document();
				// StringField keeps the path as one untokenised stored value, which the searcher
				// returns as the hit.
				doc.add(new StringField("path", file.getPath(), Field.Store.YES));
				String content = new String(Files.readAllBytes(file.toPath()));
				// With Store.NO the text can be searched but cannot be read back from the index.
				doc.add(new TextField("contents", content, Field.Store.NO));
				writer.addDocument(doc);
			}
		}
	}
}
