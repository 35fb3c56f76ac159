package unnamed;

import android.util.Pair;

import java.util.List;

/** A view that shows a list of photos: each url with the default avatar resource of its slot. */
public interface PhotoListSetter {
    boolean setPhotoList(List<? extends Pair<String, Integer>> photoList);
}
