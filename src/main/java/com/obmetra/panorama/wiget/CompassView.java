/*
 * Draws a compass dial that turns with a heading and shows a lock toggle in the top-right corner.
 * setmDegree stores the heading and asks for a redraw, but not while the view is locked. onDraw
 * paints a fixed inner circle and the lock label, then rotates the canvas by the negative heading
 * to draw the north arrow, 180 ticks, 12 labels and crosshair, and finally a fixed pointer at the
 * top. Tapping the lock label flips the lock and notifies the listener. The paints are built once
 * per constructor and reused every frame; drawTextTag changes the label paint for each label.
 */
package com.obmetra.panorama.wiget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.obmetra.panorama.R;

import java.util.ArrayList;
import java.util.List;

public class CompassView extends View {
  private Paint mLinepaint;//外侧的刻度
  private Paint mTagLinepaint;
  private Paint mTextTagPaint;//文字标尺画笔
  private Paint mNorthPaint;//正北方向箭头画笔
  private Paint mSmallerCirclePaint;//内圆画笔
  private Paint mCenterLineLongPaint;
  private Paint mCenterLineShortPaint;
  private Paint mDegreePaint;
  private Paint mLockPaint;
  /**
   * Heading in degrees. The dial is turned by its negative, so with mDegree 90 the "东" label
   * (drawn at 3 o'clock) moves up under the fixed top pointer.
   */
  private float mDegree = 0;
  /**
   * Labels in clockwise order from north, one per 30°; onDraw reads them by index and also
   * measures the last entry.
   */
  private List<String> mTagList = new ArrayList<>();

  public interface LockListener {
    void onLock(boolean isLock);
  }

  private LockListener lockListener;
  /**
   * Drawn at the top-right corner; its measured width and height also form the tap area in
   * onTouchEvent.
   */
  private String lockStr = "锁定";
  private boolean isLock = false;//是否锁定

  public float getmDegree() {
    return mDegree;
  }

  /**
   * While locked, new headings are dropped, so the dial stays at the last heading it was given.
   */
  public void setmDegree(float mDegree) {
    if (isLock)
      return;
    this.mDegree = mDegree;
    invalidate();//重绘
  }

  public boolean isLock() {
    return isLock;
  }

  /**
   * Only redraws the view; the listener is called from the touch path, not from here.
   */
  public void setLock(boolean lock) {
    isLock = lock;
    invalidate();
  }

  public void setLockListener(LockListener lockListener) {
    this.lockListener = lockListener;
  }

  /**
   * Forces a square view of the smaller side, e.g. specs of 1080 and 1500 pixels give 1080 by
   * 1080.
   */
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int width = measure(widthMeasureSpec);
    int height = measure(heightMeasureSpec);
    int fitSize = Math.min(width, height);
    setMeasuredDimension(fitSize, fitSize);
  }

  /**
   * 设置宽度，测量规则
   */
  protected int measure(int measureSpec) {
    // This fallback is used only for UNSPECIFIED; both EXACTLY and AT_MOST take the size from the
    // spec.
    int result = 250;
    // 根据传值的模式来选择是否传值来设置或者是MATCH_PARENT，或者是由父布局和子View内容来设置
    int specMode = MeasureSpec.getMode(measureSpec);
    // 获取具体的值
    int specSize = MeasureSpec.getSize(measureSpec);
    if (specMode != MeasureSpec.UNSPECIFIED) {
      result = specSize;
    }
    return result;
  }

  /**
   * Entry k is drawn at tick 15k, which is k×30° clockwise from north, so the order of these adds
   * sets where each label appears.
   */
  private void initTextTag() {
    mTagList.add("北");
    mTagList.add("30°");
    mTagList.add("60°");
    mTagList.add("东");
    mTagList.add("120°");
    mTagList.add("150°");
    mTagList.add("南");
    mTagList.add("210°");
    mTagList.add("240°");
    mTagList.add("西");
    mTagList.add("300°");
    mTagList.add("330°");
  }

  public CompassView(Context context) {
    super(context);
    initView();
    initTextTag();
  }

  public CompassView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView();
    initTextTag();
  }

  public CompassView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView();
    initTextTag();
  }

  /**
   * These paints are reused by every onDraw. mLockPaint's color is replaced in onDraw, and
   * mTextTagPaint's color and size are replaced for each label in drawTextTag.
   */
  protected void initView() {
    //绘制关锁
    mLockPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    mLockPaint.setColor(getResources().getColor(R.color.white));
    mLockPaint.setTextSize(43);
    mLockPaint.setAntiAlias(true);
    //绘制箭头
    mDegreePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    mDegreePaint.setColor(getResources().getColor(R.color.compass_degree));
    mDegreePaint.setAntiAlias(true);
    mDegreePaint.setStrokeWidth(10);
    mDegreePaint.setStyle(Paint.Style.STROKE);
    //绘制朝北的箭头
    mNorthPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    mNorthPaint.setColor(getResources().getColor(R.color.compass_north));

    //内层小圆的画笔
    mSmallerCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    mSmallerCirclePaint.setColor(Color.parseColor("#242424"));
    //刻度线
    mLinepaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    mLinepaint.setStrokeWidth(2.8f);
    mLinepaint.setColor(getResources().getColor(R.color.compass_line));
    //标尺表字的长线
    mTagLinepaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    mTagLinepaint.setStrokeWidth(3);
    mTagLinepaint.setColor(getResources().getColor(R.color.compass_tag_line));
    // 文字标尺的文字画笔
    mTextTagPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    mTextTagPaint.setColor(getResources().getColor(R.color.white));
    mTextTagPaint.setTextSize(50);
    mTextTagPaint.setAntiAlias(true);
    //绘制中间的十字
    mCenterLineLongPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    mCenterLineLongPaint.setStrokeWidth(1.8f);
    mCenterLineLongPaint.setColor(Color.parseColor("#474747"));
    //中间的距离很小十字
    mCenterLineShortPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    mCenterLineShortPaint.setStrokeWidth(2.5f);
    mCenterLineShortPaint.setColor(Color.parseColor("#888888"));
  }


  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    int centre = getMeasuredWidth() / 2; // 获取圆心的x坐标
    int centerh = getMeasuredHeight() / 2;
    // Example: a 1080-pixel square gives centre 540, radius 440 and inner circle radius 176.
    int radius = Math.min(centre, centerh) - 100; // 圆环的半径
    int minRadius = (int) (radius * 0.4);//十字与圆的距离
    //绘制中间的小圆
    canvas.drawCircle(centre, centerh, minRadius, mSmallerCirclePaint);
    //绘制关锁
    mLockPaint.setColor(Color.parseColor(isLock ? "#2D7AFF" : "#CBCBCB"));
    // The text is right-aligned to the view edge with its baseline one text height down, which is
    // the same rectangle the touch test checks.
    canvas.drawText(lockStr, getMeasuredWidth() - getTextWidth(mLockPaint, lockStr), getTextHeight(mLockPaint), mLockPaint);

    // 绘制转动区域的圆盘
    canvas.save();//调用save方法让canvas上面画画保存起来当成图层处理
    // Everything drawn until the matching restore turns with the dial around the view centre.
    canvas.rotate(-mDegree, centre, centerh);//初始方向是北，旋转除去北的度数就是初始方向
    //绘制正北的箭头
    Path path = new Path();
    // The arrow uses fixed pixel positions near the top edge with its tip at y=30 pointing up, so
    // it marks north once the canvas is rotated.
    path.moveTo(centre - 21, 58);// 此点为多边形的起点
    path.lineTo(centre + 21, 58);
    path.lineTo(centre, 30);
    path.close(); // 使这些点构成封闭的三角形
    canvas.drawPath(path, mNorthPaint);
    //绘制刻度的长线
    int tagIndex = 0;
    //刻度分为外侧和内层
    for (int i = 0; i < 180; i++) {
      // 总共绘制180条刻度线(每隔2°一条)
      int start = 68;
      // Each tick runs from y=68 to y=100 at the top, and the rotation after each one places it;
      // 180 steps of 2° make one full turn.
      int end = 100;
      canvas.drawLine(centre, start, centre, end, mLinepaint);
      // The rotation is applied after this restore, so it builds up across iterations rather than
      // being undone.
      canvas.save();
      // 180 marks every 2° put a labelled mark at every 15th one (i = 0, 15, …, 165). That is
      // exactly 12 labels, matching the 12 entries in mTagList, so tagIndex never runs past the list.
      if (i % 15 == 0) { // 每隔30°添加一个标尺和对应的刻标角度值
        canvas.drawLine(centre, start, centre, end, mTagLinepaint);
        // 然后画文本 ,根据约束得到需要绘制的值
        int offsetY = 25;
        // The label sits below the tick's inner end (y=100), pushed 25 pixels further in.
        drawTextTag(canvas, mTagList.get(tagIndex), centre, end, offsetY);
        tagIndex++;
      }
      canvas.restore();
      // 一条绘制完毕之后，需要旋转Canvas画布，绘制下一条，由于是顺时针，所以依次需要增加2°(绘制180次=180条)
      canvas.rotate(2f, centre, centerh);

    }

    int paramsHeight = radius - 25;
    // Half-length of the long horizontal line is the radius minus 25 minus the width of "330°" at
    // the label paint's current size, which the last drawTextTag call set for "330°". With radius
    // 440 that is 415 minus that width.
    float paramsWidth = paramsHeight - getTextWidth(mTextTagPaint, mTagList.get(mTagList.size() - 1));
//横向中间
    int actualsize = (int) (minRadius * 0.23);
    canvas.drawLine(centre - paramsWidth, centerh, centre + paramsWidth, centerh, mCenterLineLongPaint);
    // The vertical long line spans the inner circle's diameter plus 5 pixels at each end.
    canvas.drawLine(centre, centerh - minRadius - 5, centre, centerh + minRadius + 5, mCenterLineLongPaint);
    canvas.drawLine(centre - actualsize, centerh, centre + actualsize, centerh, mCenterLineShortPaint);
    canvas.drawLine(centre, centerh - actualsize, centre, centerh + actualsize, mCenterLineShortPaint);
    // Removes the dial rotation so the pointer drawn next stays fixed at the top.
    canvas.restore();//这句必须要有

    canvas.save();
    // Pointer from y=100 up to the top edge in unrotated coordinates; the dial value under it is
    // the current heading.
    canvas.drawLine(centre, 100, centre, 0, mDegreePaint);
  }

  // 绘制标尺文字
  private void drawTextTag(Canvas canvas, String tagText, int centerX, int textY, int offsetY) {
    // Compass-point labels are larger and white, the others smaller and grey. The size must be set
    // before the width is measured below, because the measurement uses this paint.
    if (tagText.equals("东") || tagText.equals("南") || tagText.equals("西") || tagText.equals("北")) {
      mTextTagPaint.setColor(getResources().getColor(R.color.white));
      mTextTagPaint.setTextSize(48);
    } else {
      mTextTagPaint.setColor(Color.parseColor("#A2A2A2"));
      mTextTagPaint.setTextSize(38);
    }
    // Centered horizontally on the tick. The baseline is textY plus half the text height plus the
    // offset, e.g. 100 + h/2 + 25.
    canvas.drawText(tagText, centerX - getTextWidth(mTextTagPaint, tagText) / 2, textY + getTextHeight(mTextTagPaint) / 2 + offsetY, mTextTagPaint);// 根据参数，调整对应的大小
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN: {
        float downx = event.getX();
        float downy = event.getY();
        // The same area the label is drawn in: from the right edge back by the text width, and
        // from the top down by the text height.
        if (downx >= getMeasuredWidth() - getTextWidth(mLockPaint, lockStr) && downy <= getTextHeight(mLockPaint)) {
          setLock(!isLock);
          // The listener is called after setLock has flipped isLock, and receives the new state.
          if (lockListener != null)
            lockListener.onLock(isLock);
          return true;
        }
      }
      // Downs outside the label end up here and fall through to the superclass.
      break;
      case MotionEvent.ACTION_UP: {
        return true;
      }
    }
    return super.onTouchEvent(event);
  }

  private float getTextWidth(Paint paint, String str) {
    // Width of the whole string at the paint's current text size.
    return paint.measureText(str, 0, str.length());
  }

  private float getTextHeight(Paint paint) {
    Paint.FontMetrics fm = paint.getFontMetrics();
    // Ascent is negative, so descent minus ascent is the full line height, rounded up to whole
    // pixels.
    return (float) Math.ceil(fm.descent - fm.ascent);
  }
}
