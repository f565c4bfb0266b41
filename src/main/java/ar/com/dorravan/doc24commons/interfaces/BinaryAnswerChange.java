package ar.com.dorravan.doc24commons.interfaces;

/**
 * Callback that passes the current answer as a String through change.
 */
public interface BinaryAnswerChange {
    void change(String mCurrentAnswer);
}
