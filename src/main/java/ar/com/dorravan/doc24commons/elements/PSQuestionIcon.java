package ar.com.dorravan.doc24commons.elements;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Flecha que despliega una pregunta o un comentario; quien la usa la rota al abrir y cerrar.
 */
public class PSQuestionIcon extends FontAwesomeIconTextView {

    private static final String ANGLE_DOWN = "\uf107";

    public PSQuestionIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(ANGLE_DOWN);
    }
}
