/*
 * Callback that receives one PSAudioPick.AudioMode value through select.
 */
package ar.com.dorravan.doc24commons.interfaces;

import ar.com.dorravan.doc24commons.elements.PSAudioPick;

public interface AudioChangeListener {
    void select(PSAudioPick.AudioMode mode);
}
