// Stand-in for the indexable list library (android.indexablelistview), which no registry serves:
// an entry of the list, indexed by the first letter of its name.
package android.indexablelistview;

public abstract class IndexEntity {
    public abstract String getName();

    /** The letter the entry is indexed under: its name's first letter, upper case, or "#". */
    public String getIndex() {
        String name = getName();
        char first = name == null || name.isEmpty() ? '#' : Character.toUpperCase(name.charAt(0));
        return Character.isLetter(first) ? String.valueOf(first) : "#";
    }
}
