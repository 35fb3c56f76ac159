/*
 * Forwards hasNext and next, on each call, to whatever iterator the subclass returns from
 * getDelegate.
 */
package unnamed;

import java.util.Iterator;

public abstract class DelegatingIterator<T> extends IteratorBase implements Iterator<T> {
  public abstract Iterator<T> getDelegate();

  @Override
  public boolean hasNext() {
    return getDelegate().hasNext();
  }

  @Override
  public T next() {
    return getDelegate().next();
  }
}
