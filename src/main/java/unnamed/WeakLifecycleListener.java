/*
 * Keeps a single static registry of listeners, each tied to an owner object through a weak
 * reference, and passes lifecycle events to the listeners of a given owner. register records the
 * owner and adds the listener. notifyEvent, notifyActive, notifyInactive and notifyPaused call the
 * matching hook on every listener whose owner is that same object. release calls onRelease and
 * drops listeners of that owner as well as those whose owner was collected. Subclasses override
 * the empty hooks they need.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public abstract class WeakLifecycleListener {
   /**
    * Shared by all owners. Membership follows each listener's equals and hashCode.
    */
   public static HashSet<WeakLifecycleListener> listeners = new HashSet();
   /**
    * Weak so that the registry does not keep an owner alive; once the owner is collected, get
    * returns null.
    */
   public WeakReference<Object> ownerRef;

   public WeakLifecycleListener() {
      this.ownerRef = null;
   }

   public static void notifyEvent(Object owner) {
      Iterator iterator = listeners.iterator();

      while(iterator.hasNext()) {
         WeakLifecycleListener listener = (WeakLifecycleListener)iterator.next();
         // Owners are matched by identity, not equals. Passing null also reaches listeners whose
         // owner has been collected.
         if (listener != null && listener.ownerRef != null && listener.ownerRef.get() == owner) {
            listener.onEvent();
         }
      }

   }

   public static void notifyActive(Object owner) {
      Iterator iterator = listeners.iterator();

      while(iterator.hasNext()) {
         WeakLifecycleListener listener = (WeakLifecycleListener)iterator.next();
         if (listener != null && listener.ownerRef != null && listener.ownerRef.get() == owner) {
            listener.onActive();
         }
      }

   }

   public static void notifyInactive(Object owner) {
      Iterator iterator = listeners.iterator();

      while(iterator.hasNext()) {
         WeakLifecycleListener listener = (WeakLifecycleListener)iterator.next();
         if (listener != null && listener.ownerRef != null && listener.ownerRef.get() == owner) {
            listener.onInactive();
         }
      }

   }

   public static void register(Object owner, WeakLifecycleListener listener) {
      if (listener != null) {
         // Registering a listener again replaces its owner, so from then on it only hears events
         // for the new owner. A null listener is ignored.
         listener.ownerRef = new WeakReference(owner);
         listeners.add(listener);
      }
   }

   // Releases and removes listeners whose owner matches or has been collected.
   public static void release(Object owner) {
      // Matches are gathered first and removed after the loop, because removing from the HashSet
      // while iterating it would throw ConcurrentModificationException.
      ArrayList removed = new ArrayList();
      Iterator iterator = listeners.iterator();

      while(iterator.hasNext()) {
         WeakLifecycleListener listener = (WeakLifecycleListener)iterator.next();
         if (listener == null || listener.ownerRef.get() == null || listener.ownerRef.get() == owner) {
            removed.add(listener);
            if (listener != null) {
               listener.onRelease();
            }
         }
      }

      listeners.removeAll(removed);
   }

   // Releasing a listener is its owner's detach; the page listeners (CompassManager, JsAutoLbs) override
   // onDetach and onPause only.
   public void onRelease() {
      onDetach();
   }

   public void onEvent() {
   }

   public void onActive() {
   }

   public void onInactive() {
   }

   public void onPause() {
   }

   public void onDetach() {
   }

   /** Tells the listeners of owner (a page's web view) that the page went to the background. */
   public static void notifyPaused(Object owner) {
      Iterator iterator = listeners.iterator();

      while(iterator.hasNext()) {
         WeakLifecycleListener listener = (WeakLifecycleListener)iterator.next();
         if (listener != null && listener.ownerRef != null && listener.ownerRef.get() == owner) {
            listener.onPause();
         }
      }
   }
}
