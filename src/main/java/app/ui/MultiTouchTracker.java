package app.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * State of a two-finger gesture between two events: the tracked pointer ids, their spans, focus,
 * direction and pressure. GestureTouchListener drives it and computes span and scale from it.
 */
public class MultiTouchTracker {

    public static class TouchTrackerListener {
    }

    public TouchTrackerListener listener;
    public boolean invalidGesture;
    public boolean started;
    public boolean active0MostRecent;
    public int activeId0 = -1;
    public int activeId1 = -1;
    public MotionEvent previousEvent;
    public float currentPressure;
    public float previousPressure;
    /**
     * -1 until the caller computes them from the finger differences.
     */
    public float scaleFactor = -1.0f;
    public float currentSpan = -1.0f;
    public float previousSpan = -1.0f;
    public float currentFingerDiffX;
    public float currentFingerDiffY;
    public float previousFingerDiffX;
    public float previousFingerDiffY;
    public float focusX;
    public float focusY;
    public UnitPointF currentVector = new UnitPointF();

    public MultiTouchTracker(TouchTrackerListener listener) {
        this.listener = listener;
    }

    public void reset() {
        if (previousEvent != null) {
            previousEvent.recycle();
            previousEvent = null;
        }
        started = false;
        invalidGesture = false;
        activeId0 = -1;
        activeId1 = -1;
    }

    /**
     * First pointer index that is neither excludedIndex nor the index of otherActiveId, or -1.
     */
    public int findNewActiveIndex(MotionEvent event, int otherActiveId, int excludedIndex) {
        int otherIndex = event.findPointerIndex(otherActiveId);
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i != excludedIndex && i != otherIndex) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Measures the two active pointers in previousEvent and in event. If either event lacks one of
     * them the gesture is marked invalid.
     */
    public void updateState(View view, MotionEvent event) {
        MotionEvent previous = previousEvent;
        int prevIndex0 = previous.findPointerIndex(activeId0);
        int prevIndex1 = previous.findPointerIndex(activeId1);
        int currIndex0 = event.findPointerIndex(activeId0);
        int currIndex1 = event.findPointerIndex(activeId1);
        if (prevIndex0 < 0 || prevIndex1 < 0 || currIndex0 < 0 || currIndex1 < 0) {
            invalidGesture = true;
            return;
        }
        float prevX0 = previous.getX(prevIndex0);
        float prevY0 = previous.getY(prevIndex0);
        float currX0 = event.getX(currIndex0);
        float currY0 = event.getY(currIndex0);
        previousFingerDiffX = previous.getX(prevIndex1) - prevX0;
        previousFingerDiffY = previous.getY(prevIndex1) - prevY0;
        currentFingerDiffX = event.getX(currIndex1) - currX0;
        currentFingerDiffY = event.getY(currIndex1) - currY0;
        currentVector.set(currentFingerDiffX, currentFingerDiffY);
        focusX = currX0 + currentFingerDiffX * 0.5f;
        focusY = currY0 + currentFingerDiffY * 0.5f;
        currentPressure = event.getPressure(currIndex0) + event.getPressure(currIndex1);
        previousPressure = previous.getPressure(prevIndex0) + previous.getPressure(prevIndex1);
        currentSpan = -1.0f;
        previousSpan = -1.0f;
        scaleFactor = -1.0f;
    }
}
