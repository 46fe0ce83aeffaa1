// Stand-in for the Kotlin stdlib (kotlin.random.Random.Default, shortened name): hands on to Random.Default.
package kotlin.random;

public final class e extends Random {
    public static final e e = new e();

    private e() {
    }

    @Override
    public int nextBits(int bitCount) {
        return Random.Default.nextBits(bitCount);
    }

    /** nextInt(until) */
    public int e(int until) {
        return Random.Default.nextInt(until);
    }

    /** nextLong() */
    public long f() {
        return Random.Default.nextLong();
    }
}
