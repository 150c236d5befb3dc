/*
 * permute returns nothing, so any effect lands in the arrays it is given.
 */
package unnamed;

/** A fixed transformation of some state, applied in place by each call. */
public interface Permutation {
	void permute(byte[] seed, byte[] re);
}
