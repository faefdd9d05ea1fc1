/*
 * Runs WIGCalc.main on the sample data with stdout captured and checks its tab-separated line for
 * each query.
 */
package qd.postretrieval;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class WIGCalcTest {
	@Test
	public void mainPrintsWIGPerBugID() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		// The original stdout is restored in finally, so a failing run cannot leave later tests
		// printing into the buffer.
		System.setOut(new PrintStream(out));
		try {
			// This run writes an index into target/test-index.
			WIGCalc.main(new String[] {"sample", "sample/corpus", "target/test-index", "sample/queries.txt"});
		} finally {
			System.setOut(stdout);
		}
		
		String[] lines = out.toString().trim().split("\n");
		assertEquals(3, lines.length);
		// "open file" matches documents 1, 2 and 3; open is 2 of 14 corpus tokens, file 3 of 14
		double sum = Math.log((1 / 4.0) / (2 / 14.0)) + Math.log((2 / 4.0) / (3 / 14.0))
		        + Math.log((1 / 3.0) / (3 / 14.0))
		        + Math.log((1 / 3.0) / (2 / 14.0));
		// The summed log ratios are divided by the square root of the two query terms and by the
		// three matched documents.
		double wig = sum / Math.sqrt(2) / 3;
		String[] fields = lines[0].trim().split("\t");
		assertEquals("10", fields[0]);
		assertEquals(wig, Double.parseDouble(fields[1]), 1e-9);
		// no document holds "missing"
		assertEquals("30\t0.0", lines[2].trim());
	}
}
