/*
 * Draws a horizontal, scrollable strip of word suggestions and turns taps into choices.
 * setCandidates copies the list and runs onDraw with a null canvas, a measuring pass that fills
 * each word's offset and width and the total contentWidth. Real draws repeat that layout,
 * highlight the word under touchX, colour the accent word, and step any pending scroll toward
 * scrollTarget. Touches either scroll through the gesture listener or pick selectedIndex, which is
 * passed to MainActivity's applySuggestion. While loading or offline the strip shows animated dots
 * or a fixed message instead of words.
 */
package picedit.suggest;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import picedit.speechtotext.notes.kannadaspeechnotes.MainActivity;
import picedit.speechtotext.notes.kannadaspeechnotes.R;

/**
 * Runnable so it can repost itself on the handler to animate the loading dots.
 */
public class CandidateView extends View implements Runnable {

    private static final List<String> emptyList = new ArrayList<>();
    private final Typeface typeface;
    Handler handler = new Handler();
    private Paint paint;
    private Context service;
    private boolean connected = true;
    private int backgroundColor;
    private boolean loading = false;
    private String loadingText = "";
    private String loadingPlaceholder = ". . . . . . . . ";
    private List<String> candidates;
    private int otherColor;
    private int accentColor;
    private int normalColor;
    private Drawable selector;
    private AppSettings settings;
    private float horizontalPadding;
    private int verticalPadding;
    private GestureDetector gestureDetector;
    private Rect padding;
    private int pressedIndex;
    private int selectedIndex;
    private boolean dragging;
    private int touchX = -1;
    private int scrollTarget;
    private boolean boldFirst;
    private int contentWidth;
    /**
     * Start at 32 entries and are replaced with larger arrays in onDraw when there are more
     * candidates.
     */
    private int[] candidateWidths = new int[32];
    private int[] candidateOffsets = new int[32];

    public CandidateView(Context context) {
        super(context);
        // Forces the pressed, focused look so the highlight behind a touched word always appears
        // pressed.
        selector = context.getResources().getDrawable(android.R.drawable.list_selector_background);
        selector.setState(new int[]{android.R.attr.state_enabled,
                android.R.attr.state_focused,
                android.R.attr.state_window_focused,
                android.R.attr.state_pressed});

        Resources r = context.getResources();
        settings = AppSettings.getInstance(context);
        horizontalPadding = r.getDimensionPixelSize(R.dimen.candidate_horizontal_padding);
        normalColor = r.getColor(R.color.candidate_normal);
        ThemeConfig config = settings.getSelectedConfig();

        // Theme colours are stored as bare hex digits, so "#" is prefixed before parsing.
        otherColor = Color.parseColor("#" + config.getOtherColor());
        backgroundColor = Color.parseColor("#" + config.getBackgroundColor());
        accentColor = Color.parseColor("#" + config.getAccentColor());
        // Loads the font from assets by the theme's typeface name, for example
        // "cvfonts/helvetica.ttf".
        typeface = Typeface.createFromAsset(context.getAssets(), "cvfonts/" + config.getTypefaceName() + ".ttf");

        this.setBackgroundColor(backgroundColor);

        verticalPadding = r.getDimensionPixelSize(R.dimen.candidate_vertical_padding);

        paint = new Paint();
        paint.setColor(normalColor);
        paint.setAntiAlias(true);
        paint.setTextSize(r.getDimensionPixelSize(R.dimen.candidate_font_height));
        paint.setStrokeWidth(0);

        gestureDetector = new GestureDetector(new ScrollGestureListener());
        setHorizontalFadingEdgeEnabled(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
    }

    private void drawCenteredText(Canvas canvas, Paint paint, String text) {
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        // Centres horizontally by measured text width and vertically by shifting the baseline by
        // half of ascent plus descent.
        canvas.drawText(text, canvas.getWidth() / 2 - bounds.width() / 2, (int) (canvas.getHeight() / 2 - ((paint.descent() + paint.ascent()) / 2)), paint);
    }

    /**
     * Moves 20 pixels per call toward scrollTarget and snaps when it overshoots; from 0 to 50 it
     * goes 20, 40, 50. onDraw calls it while the target is unreached and invalidate triggers the
     * next draw, so the steps continue frame by frame.
     */
    private void animateScroll() {
        int sx = getScrollX();
        if (scrollTarget > sx) {
            sx += 20;
            if (sx >= scrollTarget) {
                sx = scrollTarget;
                requestLayout();
            }
        } else {
            sx -= 20;
            if (sx <= scrollTarget) { // scrollTarget can be less than zero
                sx = scrollTarget;
                requestLayout();
            }
        }
        scrollTo(sx, getScrollY());
        invalidate();
    }

    private void drawLoading(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(backgroundColor);
        canvas.drawPaint(paint);
        paint.setColor(getResources().getColor(R.color.candidate_other));
        paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.loading_font_size));
        Rect bounds = new Rect();
        // Centres on the full placeholder width rather than the current text, so the growing dots
        // keep a fixed left edge.
        paint.getTextBounds(loadingPlaceholder, 0, loadingPlaceholder.length(), bounds);
        canvas.drawText(loadingText, canvas.getWidth() / 2 - bounds.width() / 2, (int) (canvas.getHeight() / 2 - ((paint.descent() + paint.ascent()) / 2)), paint);
    }

    private void clearSelection() {
        touchX = -1;
        invalidate();
    }

    public String getCandidate(int i) {
        return candidates.get(i);
    }

    public void clearCandidates() {
        // Passes the shared empty list, which setCandidates only reads and never copies into.
        setCandidates(emptyList, false, false);
    }

    @SuppressLint("WrongCall")
    public void drawContent(Canvas canvas) {
        onDraw(canvas);
    }


    /**
     * Resets touch, selection and scroll, copies the suggestions so later caller changes don't
     * affect the view, and runs a canvas-less layout pass so widths and contentWidth are valid
     * before the next real draw.
     */
    public void setCandidates(List<String> suggestions, boolean completions, boolean typedWordValid) {
        candidates = emptyList;
        touchX = -1;
        selectedIndex = -1;
        pressedIndex = -1;
        if (suggestions != null)
            candidates = new ArrayList<>(suggestions);
        boldFirst = typedWordValid;
        scrollTo(0, 0);
        scrollTarget = 0;
        drawContent(null);
        invalidate();
        requestLayout();
    }

    @Override
    public int computeHorizontalScrollRange() {
        return contentWidth;
    }

    @SuppressLint("WrongCall")
    @Override
    protected void onDraw(Canvas canvas) {
        if (canvas != null) {
            super.onDraw(canvas);
        }

        // The status screens take over the whole strip; with a null canvas the method returns
        // before laying out words, leaving contentWidth unchanged.
        if ((!connected || loading) && canvas != null) {
            Paint paint = new Paint();
            paint.setColor(backgroundColor);
            canvas.drawPaint(paint);
            paint.setColor(getResources().getColor(R.color.candidate_other));
            paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.candidate_font_height));
            if (connected) {
                drawLoading(canvas);
            } else {
                drawCenteredText(canvas, paint, "Internet required");
            }
            return;
        }

        int x = 0;
        contentWidth = 0;
        if (candidates == null) return;

        // Background padding is read once and cached; its top inset sets where the highlight
        // begins.
        if (padding == null) {
            padding = new Rect(0, 0, 0, 0);
            if (getBackground() != null) {
                getBackground().getPadding(padding);
            }
        }
        int count = candidates.size();
        int height = getHeight();
        int scrollX = getScrollX();
        // Baseline that centres text vertically, shared by every word.
        final int y = (int) ((height / 2) - (paint.descent() + paint.ascent()) / 2);

        paint.setTypeface(typeface);
        if (count > candidateWidths.length) {
            candidateWidths = new int[count];
            candidateOffsets = new int[count];
        }
        for (int i = 0; i < count; i++) {
            String suggestion = candidates.get(i);
            float textWidth = paint.measureText(suggestion);
            // Each word's cell is its measured text plus padding on both sides.
            final int wordWidth = (int) (textWidth + horizontalPadding * 2);

            candidateOffsets[i] = x;
            candidateWidths[i] = wordWidth;
            paint.setColor(normalColor);
            // touchX is in view coordinates, so adding scrollX maps it into content coordinates;
            // with scrollX 100 and a touch at 30, the word covering content x 130 is hit. No hit
            // is made while dragging, and touchX -1 with no scroll matches nothing.
            if (touchX + scrollX >= x
                    && touchX + scrollX < x + wordWidth && !dragging) {
                if (canvas != null) {
                    canvas.translate(x, 0);
                    selector.setBounds(0, padding.top, wordWidth, height);
                    selector.draw(canvas);
                    canvas.translate(-x, 0);
                }
                // Set during measuring passes too, so the choice is known without a visible draw.
                selectedIndex = i;
            }
            if (canvas != null) {
                // The accent word is index 0 when boldFirst is set, and index 1 otherwise.
                if ((i == 1 && !boldFirst) || (i == 0 && boldFirst)) {
                    paint.setFakeBoldText(true);
                    paint.setColor(accentColor);
                } else if (i != 0) {
                    paint.setColor(otherColor);
                }
                canvas.drawText(suggestion, x + horizontalPadding, y, paint);
                paint.setFakeBoldText(false);
                // Draws a divider after every word except the last, spanning the middle half of
                // the height.
                if (i < count - 1) {
                    paint.setColor(normalColor);
                    paint.setStrokeWidth(1);
                    canvas.drawLine(x + wordWidth, (float) (height * 0.25), x + wordWidth, (float) (height * 0.75), paint);
                }
            }
            x += wordWidth;

        }
        contentWidth = x;
        // Keeps an unfinished scroll animation going after each draw.
        if (scrollTarget != getScrollX()) {
            animateScroll();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width defaults to 50 within the parent's limits; height fits one line of text plus
        // vertical padding and the selector's insets.
        int measuredWidth = resolveSize(50, widthMeasureSpec);
        Rect padding = new Rect();
        selector.getPadding(padding);
        int desiredHeight = (int) paint.getTextSize() + verticalPadding + padding.top + padding.bottom;
        setMeasuredDimension(measuredWidth, resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Scrolls are consumed here, so the code below sees only touches the detector did not
        // claim.
        if (gestureDetector.onTouchEvent(motionEvent)) {
            return true;
        }

        int action = motionEvent.getAction();
        int y = (int) motionEvent.getY();
        touchX = (int) motionEvent.getX();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                dragging = false;
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging up to or past the top edge applies the selected word immediately and
                // clears the index so it is not applied again on release.
                if (y <= 0) {
                    if (selectedIndex >= 0) {
                        MainActivity.instance.applySuggestion(selectedIndex);
                        selectedIndex = -1;
                    }
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // A drag never applies a word on release; the selection is cleared either way.
                if (!dragging) {
                    if (selectedIndex >= 0) {
                        MainActivity.instance.applySuggestion(selectedIndex);
                    }
                }
                selectedIndex = -1;
                pressedIndex = -1;
                clearSelection();
                requestLayout();
                break;
        }
        return true;
    }

    @Override
    public void run() {
        // Adds ". " every 200 ms until the text equals the eight-dot placeholder, then restarts
        // from empty, giving nine states per cycle.
        loadingText = (loadingText.equals(loadingPlaceholder) ? "" : loadingText + ". ");
        invalidate();
        handler.postDelayed(this, 200);
    }

    public void setInternetConnected(boolean connected) {
        this.connected = connected;
        drawContent(null);
        invalidate();
        requestLayout();
    }

    public void setIsLoading(boolean loading) {
        this.loading = loading;
        // Removing pending callbacks first keeps repeated calls from running several dot
        // animations at once.
        handler.removeCallbacks(this);
        if (loading) {
            handler.post(this);
        } else {
            loadingText = "";
        }
        invalidate();
    }


    public void setService(Context service) {
        this.service = service;
    }

    class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // With nothing to show there is no scroll, but the gesture is still consumed.
            if (candidates == null || candidates.size() == 0) return true;
            dragging = true;
            int sx = getScrollX();
            // distanceX is positive when the finger moves left, which scrolls content to the
            // right.
            scrollTarget = (int) (sx + distanceX);
            if (scrollTarget < 0) scrollTarget = 0;
            // Stops at the end by keeping the current position; with width 300, content 500,
            // scroll 180 and distance 40, the target of 220 would show up to 520, so it stays at
            // 180.
            if (getWidth() + scrollTarget > contentWidth)
                scrollTarget = sx;
            scrollTo(scrollTarget, getScrollY());
            invalidate();
            return true;
        }
    }
}
