package similarity;

public class CosineMeasure {

    public static double getCosineSimilarity(int[] list1, int[] list2) {
        double cosmeasure = 0.0;
        double mode1 = 0.0; double mode2 = 0.0;
        double upper = 0.0;

        mode1 = getMode(list1);
        mode2 = getMode(list2);
        // list2 must be at least as long as list1; its extra entries are ignored.
        for (int i = 0; i < list1.length; i++)
            upper += (double)(list1[i] * list2[i]);
        // A zero vector gives 0.0 rather than dividing by zero.
        if (mode1 > 0.0 && mode2 > 0.0)
            cosmeasure = upper / (mode1 * mode2);
        return cosmeasure;
    }

    // Euclidean norm of the vector
    protected static double getMode(int[] list) {
        double sum = 0.0;
        for (int value : list)
            sum += (double)(value * value);
        return Math.sqrt(sum);
    }
}
