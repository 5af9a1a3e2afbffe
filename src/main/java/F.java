/**
 * Fixed-point numbers with 16 fraction bits, for the progress bars.
 */
public class F {
	public static int fixed(int i) {
		return i<<16;
	}
	// i whole units and f units of 1/65536
	public static int fixed(int i,int f) {
		return (i<<16)+f;
	}
	public static int div(int a,int b) {
		return (int)(((long)a<<16)/b);
	}
	// Rounds, so that n steps of a/n give back a.
	public static int toInt(int a) {
		return (a+32768)>>16;
	}
}
