package unnamed;

/** Passed to a public constructor only to tell it apart from a private one with the same other parameters. */
public final class ConstructorAccessTag {
}
