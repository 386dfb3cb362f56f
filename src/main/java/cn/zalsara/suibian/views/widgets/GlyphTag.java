package cn.zalsara.suibian.views.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * One glyph of a shield sequence in a row of tags: a small copy of the glyph's board with the
 * glyph's lines, framed and filled as its style says.
 */
public class GlyphTag extends View {

    public enum TagStyle {
        DEFAULT, BORDER, HIGHT_LIGHT, ERROR, EDIT, EDIT_HIGHTILIGHT, PLAY_BORDER, PLAY_HIGHT_LIGHTLIGHT
    }

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint nodePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TagStyle type = TagStyle.DEFAULT;
    private List<Integer> nodes = new ArrayList<>();

    public GlyphTag(Context context) {
        this(context, null);
    }

    public GlyphTag(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        linePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        linePaint.setColor(Color.WHITE);
        nodePaint.setColor(0x80FFFFFF);
    }

    public TagStyle getType() {
        return type;
    }

    public void setType(TagStyle type) {
        this.type = type;
        invalidate();
    }

    /** Shows the glyph of this code; null shows the empty board. */
    public void selectNodes(String code) {
        nodes = GlyphView.parseCode(code);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        int color;
        boolean filled;
        switch (type) {
            case HIGHT_LIGHT:
            case EDIT_HIGHTILIGHT:
            case PLAY_HIGHT_LIGHTLIGHT:
                color = 0xFFFFC107;
                filled = true;
                break;
            case ERROR:
                color = 0xFFD32F2F;
                filled = true;
                break;
            case BORDER:
            case EDIT:
            case PLAY_BORDER:
                color = Color.WHITE;
                filled = false;
                break;
            default:
                color = 0x80FFFFFF;
                filled = true;
                break;
        }
        framePaint.setColor(color);
        framePaint.setStyle(filled ? Paint.Style.FILL : Paint.Style.STROKE);
        float inset = framePaint.getStrokeWidth();
        canvas.drawRect(inset, inset, w - inset, h - inset, framePaint);
        GlyphView.drawGlyph(canvas, nodes, w / 2, h / 2, Math.min(w, h) / 2 * 0.8f, linePaint, nodePaint);
    }
}
