package ar.com.dorravan.doc24commons.interfaces;

import java.util.ArrayList;

/**
 * Completion callback that receives an Exception and an ArrayList of any element type.
 */
public interface ListCallback {
    void done(Exception e, ArrayList<?> list);
}
