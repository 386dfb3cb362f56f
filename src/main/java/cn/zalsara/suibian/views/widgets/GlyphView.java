package cn.zalsara.suibian.views.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.TreeSet;

/**
 * A board of 11 nodes (centre, six corners of a hexagon, four inner points) on which a glyph is
 * drawn by dragging from node to node. A glyph's code is its nodes in drawing order joined by
 * ':' ("1:0:4"); its pattern is its set of lines, each "a-b" with a < b, sorted and joined by ','
 * ("0-1,0-4"), so one shape drawn in another order has the same pattern.
 */
public class GlyphView extends View {

    public interface GlyphViewListener {
        /** Edit mode: a glyph was drawn. */
        default void onSubmit(String glyphCode, String pattern) {}

        /** Play mode: a glyph was drawn. */
        default void onGlyphDrawn(String customCode, String presetCode) {}

        /** A drawing that makes no glyph. */
        default void onError(String message) {}
    }

    public static final int NODE_COUNT = 11;

    private final Paint nodePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();
    private final List<Integer> path = new ArrayList<>();
    private List<Integer> shown = new ArrayList<>();
    private final PointF finger = new PointF(-1, -1);
    private GlyphViewListener listener;
    private boolean editMode;

    public GlyphView(Context context) {
        this(context, null);
    }

    public GlyphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        nodePaint.setColor(Color.WHITE);
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /** Where node index lies on a board of the given centre and radius. */
    public static PointF nodePosition(int index, float cx, float cy, float radius) {
        if (index == 0) {
            return new PointF(cx, cy);
        }
        double angle;
        float r = radius;
        if (index <= 6) {           // corners, clockwise from the top
            angle = Math.toRadians(-90 + 60 * (index - 1));
        } else {                    // inner points between the centre and corners 2, 3, 5, 6
            int corner = new int[]{2, 3, 5, 6}[index - 7];
            angle = Math.toRadians(-90 + 60 * (corner - 1));
            r = radius / 2;
        }
        return new PointF(cx + (float) (r * Math.cos(angle)), cy + (float) (r * Math.sin(angle)));
    }

    /** Parses a code into node indices; null or empty gives none. */
    public static List<Integer> parseCode(String code) {
        List<Integer> nodes = new ArrayList<>();
        if (!TextUtils.isEmpty(code)) {
            for (String s : code.split(":")) {
                nodes.add(Integer.parseInt(s.trim()));
            }
        }
        return nodes;
    }

    /** The pattern (set of lines) of a glyph given by its nodes. */
    public static String patternOf(List<Integer> nodes) {
        TreeSet<String> lines = new TreeSet<>();
        for (int i = 1; i < nodes.size(); i++) {
            int a = Math.min(nodes.get(i - 1), nodes.get(i));
            int b = Math.max(nodes.get(i - 1), nodes.get(i));
            lines.add(a + "-" + b);
        }
        return TextUtils.join(",", lines);
    }

    public void setGlyphViewListener(GlyphViewListener listener) {
        this.listener = listener;
    }

    /** In edit mode a drawn glyph stays on the board; in play mode it is cleared when drawn. */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    /** Shows the glyph of this code as the selected one; null clears the board. */
    public void setSelectedIndices(String code) {
        shown = parseCode(code);
        path.clear();
        invalidate();
    }

    /** Shows a glyph for the player to remember. */
    public void showPreset(String code) {
        setSelectedIndices(code);
    }

    /** Draws a random glyph as if the user had drawn it. */
    public void randomSelection() {
        shown = randomGlyph();
        invalidate();
        submit(shown);
    }

    /** Adds count random glyphs: their codes to codes and their patterns to patterns. */
    public void generateSamples(List<String> codes, List<String> patterns, int count) {
        for (int i = 0; i < count; i++) {
            List<Integer> glyph = randomGlyph();
            codes.add(TextUtils.join(":", glyph));
            patterns.add(patternOf(glyph));
        }
    }

    private List<Integer> randomGlyph() {
        List<Integer> glyph = new ArrayList<>();
        int length = 3 + random.nextInt(4);
        glyph.add(random.nextInt(NODE_COUNT));
        while (glyph.size() < length) {
            int next = random.nextInt(NODE_COUNT);
            if (next != glyph.get(glyph.size() - 1)) {
                glyph.add(next);
            }
        }
        return glyph;
    }

    private float radius() {
        return Math.min(getWidth(), getHeight()) / 2f * 0.85f;
    }

    private int nodeAt(float x, float y) {
        float hit = radius() / 6;
        for (int i = 0; i < NODE_COUNT; i++) {
            PointF p = nodePosition(i, getWidth() / 2f, getHeight() / 2f, radius());
            if (Math.hypot(p.x - x, p.y - y) < hit) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                path.clear();
                shown = path;
                // fall through
            case MotionEvent.ACTION_MOVE: {
                int node = nodeAt(event.getX(), event.getY());
                if (node >= 0 && (path.isEmpty() || path.get(path.size() - 1) != node)) {
                    path.add(node);
                }
                finger.set(event.getX(), event.getY());
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                finger.set(-1, -1);
                List<Integer> drawn = new ArrayList<>(path);
                shown = editMode ? drawn : new ArrayList<Integer>();
                path.clear();
                invalidate();
                if (event.getAction() == MotionEvent.ACTION_UP && !drawn.isEmpty()) {
                    submit(drawn);
                }
                return true;
            }
            default:
                return super.onTouchEvent(event);
        }
    }

    private void submit(List<Integer> glyph) {
        if (listener == null) {
            return;
        }
        if (glyph.size() < 2) {
            listener.onError("请至少连接两个点");
        } else if (editMode) {
            listener.onSubmit(TextUtils.join(":", glyph), patternOf(glyph));
        } else {
            listener.onGlyphDrawn(TextUtils.join(":", glyph), patternOf(glyph));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        drawGlyph(canvas, shown, cx, cy, radius(), linePaint, nodePaint);
        if (!path.isEmpty() && finger.x >= 0) {
            PointF last = nodePosition(path.get(path.size() - 1), cx, cy, radius());
            canvas.drawLine(last.x, last.y, finger.x, finger.y, linePaint);
        }
    }

    /** Draws the board's nodes and the lines of a glyph; GlyphTag draws its small copy with it. */
    static void drawGlyph(Canvas canvas, List<Integer> glyph, float cx, float cy, float radius,
                          Paint line, Paint node) {
        for (int i = 1; i < glyph.size(); i++) {
            PointF a = nodePosition(glyph.get(i - 1), cx, cy, radius);
            PointF b = nodePosition(glyph.get(i), cx, cy, radius);
            canvas.drawLine(a.x, a.y, b.x, b.y, line);
        }
        for (int i = 0; i < NODE_COUNT; i++) {
            PointF p = nodePosition(i, cx, cy, radius);
            canvas.drawCircle(p.x, p.y, radius / 14, node);
        }
    }
}
