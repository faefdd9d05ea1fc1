/*
 * Builds count vectors for two term lists over their combined vocabulary and passes them to
 * CosineMeasure.getCosineSimilarity.
 */
package similarity;

import java.util.ArrayList;

/**
 * Cosine similarity of two term lists, over their term-count vectors.
 */
public class CosineSimilarityMeasure {
	ArrayList<String> list1;
	ArrayList<String> list2;
	
	public CosineSimilarityMeasure(ArrayList<String> list1, ArrayList<String> list2)
	{
		this.list1 = list1;
		this.list2 = list2;
	}
	
	/**
	 * Each slot counts one vocabulary term's occurrences in list. A term absent from terms gets
	 * index -1 and throws ArrayIndexOutOfBoundsException.
	 */
	protected int[] getCountVector(ArrayList<String> terms, ArrayList<String> list)
	{
		int[] vector = new int[terms.size()];
		for (String term : list)
			vector[terms.indexOf(term)]++;
		return vector;
	}
	
	public double getCosineSimilarityScore()
	{
		ArrayList<String> terms = new ArrayList<String>();
		// The vocabulary keeps first-seen order, list1 then list2. Both vectors share that order,
		// which is all the cosine needs.
		for (String term : list1)
			if (!terms.contains(term))
				terms.add(term);
		for (String term : list2)
			if (!terms.contains(term))
				terms.add(term);
		
		return CosineMeasure.getCosineSimilarity(getCountVector(terms, list1),
		        getCountVector(terms, list2));
	}
}
