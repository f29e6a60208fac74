// Stand-in for ObjectBox (io.objectbox:objectbox-java): the transaction a generated cursor is made in.
// The stand-in store writes each change at once, so a transaction only names its store.
package io.objectbox;

/**
 * Unlike ObjectBox's Transaction, this one has no commit, abort or close.
 */
public class Transaction {
    private final BoxStore store;

    public Transaction(BoxStore store) {
        this.store = store;
    }

    public BoxStore getStore() {
        return store;
    }
}
