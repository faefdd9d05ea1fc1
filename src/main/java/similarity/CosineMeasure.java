/*
 * Computes the cosine similarity of two integer vectors by dividing their dot product by the
 * product of their Euclidean norms from getNorm, returning 0.0 when either vector is all zeros.
 */
package similarity;

public class CosineMeasure {

    public static double getCosineSimilarity(int[] list1, int[] list2) {
        double cosmeasure = 0.0;
        double norm1 = 0.0; double norm2 = 0.0;
        double dotProduct = 0.0;

        norm1 = getNorm(list1);
        norm2 = getNorm(list2);
        // Indexes both arrays up to list1's length, so list2 must be at least as long.
        for (int i = 0; i < list1.length; i++)
            dotProduct += list1[i] * list2[i];
        // For example, [1,0] and [1,1] give 1/(1*√2) ≈ 0.707.
        if (norm1 > 0.0 && norm2 > 0.0)
            cosmeasure = dotProduct / (norm1 * norm2);
        return cosmeasure;
    }

    // Euclidean norm of the vector
    protected static double getNorm(int[] list) {
        double sum = 0.0;
        for (int value : list)
            sum += value * value;
        return Math.sqrt(sum);
    }
}
