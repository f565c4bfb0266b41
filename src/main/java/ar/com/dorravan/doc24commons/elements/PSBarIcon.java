/*
 * An Iconify IconTextView preset to show one Font Awesome icon at a time. Each be* method
 * overwrites the view's entire text with a single icon token, so the last call decides which icon
 * is shown.
 */
package ar.com.dorravan.doc24commons.elements;

import android.content.Context;
import android.util.AttributeSet;

import com.joanzapata.iconify.widget.IconTextView;

public class PSBarIcon extends IconTextView {

    public PSBarIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Text in {fa-name} form is an Iconify token that IconTextView renders as the matching Font
     * Awesome glyph. Any label set earlier is replaced.
     */
    public void beClose() { this.setText("{fa-close}"); }
    public void beNext() {
        this.setText("{fa-chevron-right}");
    }
    public void bePlus() {
        this.setText("{fa-plus}");
    }
    public void beCheck() {
        this.setText("{fa-check}");
    }
    public void beHeart() { this.setText("{fa-heartbeat}"); }
    public void beClipboard() {
        this.setText("{fa-clipboard}");
    }
    public void bePencil() {
        this.setText("{fa-pencil}");
    }
    public void beFolder() {
        this.setText("{fa-folder-open-o}");
    }
    public void beHospital() {
        this.setText("{fa-hospital-o}");
    }
    public void beCreditCard() {
        this.setText("{fa-credit-card}");
    }
    public void beBarChart() {
        this.setText("{fa-bar-chart-o}");
    }
    public void beSave() {
        this.setText("{fa-floppy-o}");
    }
    public void beFlask() {
        this.setText("{fa-flask}");
    }
    public void beFile() {
        this.setText("{fa-file-text-o}");
    }
    public void beCamera() {
        this.setText("{fa-camera}");
    }
    public void beTrash() {
        // Like the others, this uses an icon name from the older Font Awesome set that Iconify
        // exposes; an unknown name would not resolve to a glyph.
        this.setText("{fa-trash-o}");
    }
}
