package com.melrerel.commons;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * 이미지 뷰 객체에서 잘라낼 부분을 표시하기 위한 구현 클래스
 */
public class CropImageView extends ImageView implements View.OnTouchListener {
	private int cropMode = 0;   // 선택 영역 비율
	private Rect viewRect;      // 뷰의 크기
	private Rect bitmapRect;    // 비트맵의 크기
	private PointF scale = new PointF();    // 축척
	private RectF cropRect;     // 자를 영역의 크기를 의미한다
	private PointF dragOffset = new PointF();   // 드래그 좌표
	private Paint borderPaint = new Paint();    // 화면에 그릴 테두리 도구
	/**
	 * Screen width divided by height, taken once at construction. For example, 480x800 gives 0.6.
	 */
	private float aspectRatio;      // 화면 비율을 의미한다

	/**
	 * 새 객체를 생성한다
	 * @param context 컨텍스트
	 * @param attrs 특성값들
	 */
	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.borderPaint.setStyle(Paint.Style.STROKE);
		this.borderPaint.setStrokeWidth(2.0f);
		this.borderPaint.setColor(Color.rgb(255, 127, 0));
		DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
		float screenWidth = metrics.widthPixels;
		float screenHeight = metrics.heightPixels;
		this.aspectRatio = screenWidth / screenHeight;
		this.setOnTouchListener(this);
		this.cropRect = new RectF();
	}

	/**
	 * 오려내기 모드에 맞춰, 잘라낼 이미지 부분을 갱신한다
	 */
	private void updateCropRect() {
		// This is a no-op until both onLayout has set viewRect and setImageDrawable has set
		// bitmapRect. Either call can come first.
		if (this.viewRect != null && this.bitmapRect != null) {
			// Scale converts view pixels to bitmap pixels. For example, an 800x600 bitmap in a
			// 400x300 view gives 2.0 on both axes.
			this.scale.x = (float)this.bitmapRect.right / (float)this.viewRect.right;
			this.scale.y = (float)this.bitmapRect.bottom / (float)this.viewRect.bottom;

			// Mode 2 selects the whole view. Its drag limit is then 0, so the box cannot move.
			if (this.cropMode == 2) {
				// 자유 형식의 사각형을 선택할 수 있도록 유지한다
				this.cropRect = new RectF(0, 0, this.viewRect.right, this.viewRect.bottom);
			} else {
				// 비율이 고정 되어 있는 경우에는, 특정 가로 비율값을 지닌다
				float viewRatio = (float)this.viewRect.right / (float)this.viewRect.bottom;
				float targetRatio;

				// 모드 0 인 경우, 화면 비율의 두 배
				if (this.cropMode == 0) {
					// Mode 0 uses twice the screen ratio; every mode other than 0 and 2 uses the
					// screen ratio itself. With a 0.6 screen, mode 0 targets 1.2.
					targetRatio = this.aspectRatio * 2;
				} else {
					targetRatio = this.aspectRatio;
				}

				// If the view is wider than the target, the box keeps the full height and its
				// width is shrunk. Example: view 400x300 (1.33 > 1.2) gives width 600*1.2/2 = 360
				// and height 300.
				if (viewRatio > targetRatio) {
					// 가로
					this.cropRect = new RectF(0, 0, this.bitmapRect.bottom * targetRatio
						/ this.scale.x, this.viewRect.bottom);
				} else {
					// 세로
					this.cropRect = new RectF(0, 0, this.viewRect.right,
							(this.bitmapRect.right / targetRatio) / this.scale.y);
				}

				// Centres the box on the axis that was shrunk. In the example above, remain = 40,
				// so left = 20.
				if ((float)this.viewRect.right / (float)this.viewRect.bottom >
					(this.cropMode == 0 ? this.aspectRatio * 2 : this.aspectRatio)) {
					float remain = this.viewRect.width() - this.cropRect.width();
					this.cropRect.offsetTo(remain / 2, 0);
				} else {
					float remain = this.viewRect.height() - this.cropRect.height();
					this.cropRect.offsetTo(0, remain / 2);
				}
			}
		}
	}

	/**
	 * 오려내기 모드를 반환한다
	 * @return 자를 모드
	 */
	public final int getCropMode() {
		return this.cropMode;
	}

	/**
	 * 오려내기 모드를 지정한다
	 * @param cropMode 자를 모드
	 */
	public final void setCropMode(int cropMode) {
		this.cropMode = cropMode;
		this.updateCropRect();     // 오려내기 모드에 맞춰, 잘라낼 이미지 부분을 갱신한다
		this.invalidate();     // 뷰를 갱신한다
	}

	/**
	 * 원본 이미지 기준으로 잘라낼 영역을 반환한다
	 * @return 잘라낸 영역의 크기
	 */
	public final RectF getScaledCropRect() {
		// Maps view coordinates to bitmap pixels. The example box 20..380 x 0..300 becomes 40..760
		// x 0..600.
		RectF result = new RectF(this.cropRect);
		result.top *= this.scale.y;
		result.left *= this.scale.x;
		result.right *= this.scale.x;
		result.bottom *= this.scale.y;
		return result;
	}

	/**
	 * 화면에 그린다
	 * @param canvas Canvas 객체
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// 테두리를 그린다
		RectF drawRect = new RectF(this.cropRect);
		// A 2px stroke is centred on the path, so insetting by 1 keeps the whole border inside
		// cropRect.
		drawRect.inset(1.0f, 1.0f);
		canvas.drawRect(drawRect, this.borderPaint);
	}

	/**
	 * 배치를 수행한다
	 * @param changed 크기 변경 여부
	 * @param l 좌측
	 * @param t 위
	 * @param r 오른쪽
	 * @param b 밑면
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		this.viewRect = new Rect(0, 0, this.getWidth(), this.getHeight());
		this.updateCropRect();
	}

	/**
	 * 터치 이벤트를 처리한다
	 * @param v 뷰
	 * @param event 이벤트
	 * @return 결과
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Raw screen coordinates are used. dragOffset is the finger's distance from the box's
		// top-left corner and stays fixed during a drag.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// 터치 시작
			this.dragOffset.x = event.getRawX() - this.cropRect.left;
			this.dragOffset.y = event.getRawY() - this.cropRect.top;
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			float xx = event.getRawX();
			float yy = event.getRawY();
			float limit;

			// 가로축 제한
			limit = this.getWidth() - this.cropRect.width();
			// When the box would pass an edge, the offset is adjusted so the box stops there.
			// Example: width 400 and box 360 give limit 40; any drag past 40 pins left to 40.
			if (xx - this.dragOffset.x < 0) {
				this.dragOffset.x = xx;
			} else if (xx - this.dragOffset.x > limit) {
				this.dragOffset.x = xx - limit;
			}

			// 세로축 제한
			limit = this.getHeight() - this.cropRect.height();
			if (yy - this.dragOffset.y < 0) {
				this.dragOffset.y = yy;
			} else if (yy - this.dragOffset.y > limit) {
				this.dragOffset.y = yy - limit;
			}

			// 갱신한다
			this.cropRect.offsetTo(xx - this.dragOffset.x, yy - this.dragOffset.y);
			this.invalidate();
		}

		// Every event is consumed, including ones that do not move the box.
		return true;
	}

	/**
	 * 이미지를 화면에 보여줄 때 비트맵을 기억한다
	 * @param drawable Drawable 객체
	 */
	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);

		// 비트맵 크기를 지정한다
		Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
		// The drawable must be a non-null BitmapDrawable, or the cast or getBitmap call throws.
		this.bitmapRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		this.updateCropRect();
	}
}
