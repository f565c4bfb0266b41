package ar.com.dorravan.doc24commons.interfaces;

/**
 * Listener with one method, more, for paging requests.
 */
public interface PagingListener {
    void more();
}
