/*
 * Draws layered weather effects on a View, each switched on by its own flag: falling sprites, a
 * flash frame sequence, clouds, rain, spinning fans, a spinning sun, fading dust, three growing
 * suns, and a sprite on an arc path. Each onDraw both paints and advances the state of every
 * enabled effect, so motion speed is tied to the redraw rate. AnimationTicker triggers a redraw
 * every 20 ms and increments the frame counters that onDraw reads, through package-private fields.
 * onSizeChanged swaps the display-size defaults for the real view size. In source-bitmap mode it
 * also builds the scaled background and pixel buffers once.
 */
package com.welnorex.weather.back;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.Random;

public class WeatherAnimalView extends View {

	private static boolean enabled = true;
	/**
	 * One generator, shared by every instance, supplies respawn positions and flash delays.
	 */
	private static final Random random = new Random();

	/**
	 * Number of entries of animals that onDraw visits; it must not exceed the array length.
	 */
	int animalCount;
	/**
	 * Number of particles drawRain takes from each of the five rain lists; each list must hold at
	 * least this many, or get(i) throws.
	 */
	int rainCount;
	/**
	 * Upper bound on dust particles drawn; drawFlicker also clamps it to the shortest of A3 to D3.
	 */
	int flickerCount;

	Bitmap growingSource;

	private int sim4;
	private int sim5;
	private int sim3;
	private Animal[] animals;
	private int[] frameOrder;
	private int resourceId;
	private Bitmap trailBitmap;
	private Bitmap sunBitmap;
	private Bitmap leftFanBitmap;
	private Bitmap rightFanBitmap;
	private Bitmap[] cloudBitmaps;
	private float[] cloudX;
	private float[] cloudY;
	private int[] cloudSizeSeed;
	private float[] cloudSpeed1;
	private int simWidth;
	private int simHeight;
	private short[] heightPrev;
	private short[] heightCurr;
	private int[] srcPixels;
	private int[] sky;
	private int sim2;

	Bitmap growingA;
	Bitmap growingB;
	Bitmap growingC;

	private final Bitmap[] dropBitmaps = new Bitmap[5];
	private Bitmap[] flashBitmaps = new Bitmap[4];

	/**
	 * Dust particle lists; drawFlicker uses index i of all four together.
	 */
	private ArrayList A3 = new ArrayList<>();
	private ArrayList B3 = new ArrayList<>();
	private ArrayList C3 = new ArrayList<>();
	private ArrayList D3 = new ArrayList<>();

	/**
	 * Five rain particle lists that drawRain walks in step.
	 */
	private ArrayList A1 = new ArrayList<>();
	private ArrayList B1 = new ArrayList<>();
	private ArrayList C1 = new ArrayList<>();
	private ArrayList D = new ArrayList<>();
	private ArrayList D2 = new ArrayList<>();

	/**
	 * Ages in draws of the three growing-sun copies; each age sets its copy's size, alpha and
	 * rise.
	 */
	int frame1 = 0;
	int frame2 = 0;
	int frame3 = 0;
	int Ani5 = 0;
	/**
	 * int1 to int3 count draws made while frameTicks is a multiple of 12; reaching 12 restarts
	 * that copy.
	 */
	int int1 = 0;
	int int2 = 0;
	int int3 = 0;
	int int4 = 0;
	int int5_Y = 0;
	int int6_X = 0;
	int int7 = 0;
	int int8 = 0;
	int int9 = 0;
	int int_A1 = 0;
	int int_A2 = 0;
	int int_A3 = 0;
	int int_A4 = 0;
	int int_A5 = 0;
	int int_A6 = 0;
	int number_color = 0;
	int number = 0;
	int number2 = 0;
	/**
	 * Raised by the ticker every 12 frameTicks; copies two and three start at stages 4 and 8.
	 */
	int stage = 0;
	int frameTicks = 0;
	int D1 = 0;
	int arcFrame = 0;

	private boolean showSun = false;
	private boolean showFans = false;

	/**
	 * Angle in degrees shared by the fan and sun effects: fans take 0.2 off per draw and the sun
	 * adds 2, so with both on the net spin changes.
	 */
	float rotation = 0;
	private Bitmap customBitmap = null;
	private int scale = 1;
	private boolean showClouds = false;
	private Bitmap scaledBackground = null;
	/**
	 * Set once the background buffers are built, so later size changes don't rebuild them.
	 */
	private boolean sized = false;
	SurfaceHolder holder = null;
	private Canvas canvas = null;

	/**
	 * Picks the sprite motion in onDraw: 1 falls straight, 2 drifts left tilted 37°, 3 drifts
	 * right tilted −37°; any other value draws nothing.
	 */
	private int appId = 1;
	Bitmap animalBitmap = null;
	private final Paint paint = new Paint();
	/**
	 * Start from the display metrics and are replaced by the view size in onSizeChanged.
	 */
	int screenHeight = 0;
	int screenWidth = 0;

	/**
	 * Indexed by frameIndex, which cycles through 0 to frameOrder.length − 1, so it needs at least
	 * frameOrder.length entries.
	 */
	private Bitmap[] frameBitmaps = null;
	private int frameIndex = 0;
	private int frameX = 0;
	private int frameOffsetY = 0;

	boolean showFrames = false;
	private boolean showAnimals = false;
	private boolean useSourceBitmap = false;
	private boolean showRain = false;
	boolean showFlicker = false;
	boolean showGrowingSuns = false;
	boolean showArc = false;

	private AnimalCallback callback = null;

	/**
	 * frameTicker counts ticks since the flash frame last changed; delay is the tick count at
	 * which it changes.
	 */
	int frameTicker = 0;
	private int delay = 2;
	int flickerStep = 0;

	/**
	 * CX, CY is the arc sprite's current position; CX2, CY2 is where the current arc segment
	 * began.
	 */
	float CX = 200.0f;
	float CY = 200.0f;
	float CX2 = 200.0f;
	float CY2 = 200.0f;

	private AnimationTicker thunderEffect = new AnimationTicker(this);

	public WeatherAnimalView(Context context, AttributeSet attrs) {
		super(context, attrs);

		readScreenMetrics(context); //get screen width && height
		// The first tick fires after 60 ms, and each handled tick then schedules the next one 20
		// ms later.
		thunderEffect.advance(60L);
	}

	public WeatherAnimalView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		readScreenMetrics(context);
		thunderEffect.advance(60L);
	}

	/**
	 * Full display size, used for placement until onSizeChanged reports the view's own size.
	 */
	private void readScreenMetrics(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getMetrics(dm);
		screenHeight = dm.heightPixels;
		screenWidth = dm.widthPixels;
	}

	/**
	 * The cloud arrays are parallel and indexed together; cloudSizeSeed's length sets how many
	 * clouds are drawn.
	 */
	private void drawCloudStrip(Canvas canvas) {
		if (showClouds) {
			for (int i = 0; i < cloudSizeSeed.length; i++) {
				// wrap a cloud back to the left edge once it leaves the view
				if (cloudBitmaps != null && cloudX[i] > getWidth()) {
					cloudX[i] = -cloudBitmaps[i].getWidth();
				}
				// Moving after the wrap lets a wrapped cloud enter from the left: a 100 px cloud
				// with speed 2 reappears at x = −98.
				cloudX[i] = cloudX[i] + cloudSpeed1[i];
				canvas.drawBitmap(cloudBitmaps[i], cloudX[i], cloudY[i], null);
			}
		}
	}

	/* (non-Javadoc)
	 * @see android.view.View#onDraw(android.graphics.Canvas)
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (showAnimals) {
			for (int i = 0; i < animalCount; i++) {
				if (animals != null && animals[i] != null) {
					switch (appId) {
					case 1:
						// Respawns once the sprite passes the right edge or reaches its limitY.
						if (animals[i].position.x > screenWidth || animals[i].position.y >= animals[i].position.limitY) {
							animals[i].position.y = 0;
							animals[i].position.x = random.nextInt(screenWidth);
						}
						// Falls speed + 15 px per draw, so speed 5 gives 20 px; the bitmap is
						// drawn 140 px above the tracked y.
						animals[i].position.y += animals[i].speed + 15;
						canvas.drawBitmap(animalBitmap, (float)animals[i].position.x, (float)animals[i].position.y - 140.0f, paint);

						break;
					case 2:
						if (animals[i].position.x > screenWidth || animals[i].position.y >= animals[i].position.limitY) {
							// Unlike case 1, these sprites respawn at a random height instead of
							// the top.
							animals[i].position.y = random.nextInt(screenHeight);
							animals[i].position.x = random.nextInt(screenWidth);
						}
						animals[i].position.y += animals[i].speed + 16;
						animals[i].position.x -= 12;
						// Post-concatenation rotates about the bitmap centre first, then moves the
						// rotated bitmap to the sprite position.
						Matrix mat5 = new Matrix();
						mat5.postRotate(37, animalBitmap.getWidth() / 2, animalBitmap.getHeight() / 2);
						mat5.postTranslate((float)animals[i].position.x, (float)animals[i].position.y - 140.0f);

						canvas.drawBitmap(animalBitmap, mat5, paint);

						break;
					case 3:
						if (animals[i].position.x > screenWidth || animals[i].position.y >= animals[i].position.limitY) {
							animals[i].position.y = random.nextInt(screenHeight);
							animals[i].position.x = random.nextInt(screenWidth);
						}
						animals[i].position.y += animals[i].speed + 16;
						animals[i].position.x += 12;
						Matrix mat6 = new Matrix();
						mat6.postRotate(-37, animalBitmap.getWidth() / 2, animalBitmap.getHeight() / 2);
						mat6.postTranslate((float)animals[i].position.x, (float)animals[i].position.y - 140.0f);
						canvas.drawBitmap(animalBitmap, mat6, paint);
						break;
					default:
						break;
					}
					if (animals[i].position.y >= animals[i].position.limitY && callback != null) {
						// the callback interface declares no methods, so nothing is reported
						animalBitmap.getHeight();
					}

				}
			}
		}

		if (showFrames && frameOrder != null) {
			// Frames 0 and 5 get a new random x on the first tick they are shown.
			if ((frameIndex == 0 || frameIndex == 5) && frameTicker == 1) {

				if (frameIndex == 0 && frameBitmaps != null && frameBitmaps[frameIndex] != null) {
					frameX = random.nextInt(screenWidth);
				}
				if (frameIndex == 5 && frameBitmaps != null && frameBitmaps[frameIndex] != null) {
					frameX = random.nextInt(screenWidth);
				}
			}

			if (frameBitmaps != null && frameBitmaps[frameIndex] != null) {
				canvas.drawBitmap(frameBitmaps[frameIndex], frameX, 0, paint);
			}
			// Frames 3 and the second-to-last are held 10 ticks, frames 4 and the last for 2 to 51
			// ticks, and all others 2. With 8 frames, frame 6 waits 10 ticks and frame 7 waits a
			// random time.
			if ((frameIndex == 3 || frameIndex == frameOrder.length - 2) && frameTicker == 1) {
				delay = 10;

			}
			if ((frameIndex == 4 || frameIndex == frameOrder.length - 1) && frameTicker == 1) {
				delay = random.nextInt(50) + 2;
			}

			// Advances when the tick count reaches the hold time, wrapping from the last frame to
			// 0 and restoring the default hold of 2.
			if (frameTicker == delay) {
				delay = 2;
				if (frameIndex == frameOrder.length - 1) {
					frameIndex = 0;
				} else {
					frameIndex++;
				}
				frameTicker = 0;
			}
		}

		if (showClouds) {
			drawCloudStrip(canvas);
		}

		if (showRain) {
			drawRain(canvas);
		}

		if(showFans){   //Hurrican

			 Paint p = new Paint();
		     p.setAntiAlias(true);

		     Matrix leftMatrix = new Matrix();
		     Matrix rightMatrix = new Matrix();

		     if (leftFanBitmap != null && rightFanBitmap != null) {

		      // Each fan takes 0.1° off the shared angle before its matrix is built, so the right
		      // fan is always 0.1° further on than the left.
		      rotation -= 0.1;
		      leftMatrix.postRotate(rotation%360, leftFanBitmap.getWidth()/2, leftFanBitmap.getHeight()/2);
		      rotation -= 0.1;
		      rightMatrix.postRotate(rotation%360, rightFanBitmap.getWidth()/2, rightFanBitmap.getHeight()/2);

		      // Both fans share one anchor at the top edge: five-sixths across, less half the left
		      // fan's width.
		      float x = screenWidth*5.0f/6.0f - leftFanBitmap.getWidth()/2;
		      float y =  0;

		      leftMatrix.postTranslate(x, y);
		      rightMatrix.postTranslate(x, y);

		      canvas.drawBitmap(leftFanBitmap, leftMatrix, null);
		      canvas.drawBitmap(rightFanBitmap, rightMatrix, p);
			}

		}

		if(showSun){
		    Paint p = new Paint();
		    p.setAntiAlias(true);
		    // Sets the sun's near-centre point, 0.48 of its width in and 0.52 of its height down,
		    // at 35 % of the width and 40 % of the height; sunBitmap must be loaded while showSun
		    // is on.
		    float x = -sunBitmap.getWidth()*0.48f  + screenWidth*0.35f;
		    float y = -sunBitmap.getHeight()*0.52f  + screenHeight*0.4f;

		    p.setFilterBitmap(true);

		    Matrix matrix = new Matrix();

		    rotation += 2;
		    matrix.postRotate(rotation%360, sunBitmap.getWidth()/2, sunBitmap.getHeight()/2);
		    matrix.postTranslate(x, y);
		    canvas.drawBitmap(sunBitmap, matrix, p);
			}

		if (showFlicker) {
			drawFlicker(canvas);
		}

		if (showGrowingSuns) {
	    Paint A2 = new Paint();
	    Paint B2 = new Paint();
	    Paint C2 = new Paint();

        float X= 0;
        float Y= 0;
        // All three copies rise from a shared anchor at 46 % of the width and 56 % of the height.
        X = (screenWidth * 0.46f);
        Y = (screenHeight * 0.56f);

		// three copies start at stages 0, 4 and 8, grow, rise and fade out
		if (stage >= 0) {
        	frame1++;
            if (frameTicks % 12 == 0) {
            	int1++;
            }
        	// The division happens first, so the source must be at least 36 px each way. A 360 px
        	// source grows by 10 px per draw until frame 17 (170 px), then keeps that size.
        	if(frame1 < 18)     {growingA = Bitmap.createScaledBitmap(growingSource,  growingSource.getWidth() /36 * frame1, growingSource.getHeight() / 36 * frame1, true);}
        	// Fades in at 5 per draw, up to 245 at draw 49. Draws 119 to 144 fade out as 255 − 10
        	// × (age − 119), e.g. 145 at draw 130; in between, the new Paint's default full alpha
        	// applies.
        	if(frame1 < 50)     { A2.setAlpha(frame1 * 5);}
        	if(frame1 < 145 && frame1 >118){A2.setAlpha(255 - (frame1 - 119) * 10);}
        	// The copy is centred on the anchor and rises 1 px per draw of age.
        	canvas.drawBitmap(growingA, X  - (growingA.getWidth()/2), Y - frame1 * 1 - (growingA.getHeight()/2), A2);
        }
        if (stage >= 4) {
        	frame2++;
            if (frameTicks % 12 == 0) {
            	int2++;
            }
        	if(frame2 < 18)    {growingB = Bitmap.createScaledBitmap(growingSource,  growingSource.getWidth() /36 * frame2, growingSource.getHeight() / 36 * frame2, true);}
        	if(frame2 < 50)     {B2.setAlpha(frame2 * 5);}
        	if(frame2 < 145 && frame2 >118){B2.setAlpha(255 - (frame2 - 119) * 10);}
        	canvas.drawBitmap(growingB, X - (growingB.getWidth()/2), Y - frame2 * 1 - (growingB.getHeight()/2), B2);
        }
        if (stage >= 8) {
        	frame3++;
            if (frameTicks % 12 == 0) {
            	int3++;
            }
        	if(frame3 < 18)    {growingC = Bitmap.createScaledBitmap(growingSource,  growingSource.getWidth() /36 * frame3, growingSource.getHeight() / 36 * frame3, true);}
        	if(frame3 < 50)     {C2.setAlpha(frame3 * 5);}
        	if(frame3 < 145 && frame3 >118){C2.setAlpha(255 - (frame3 - 119) * 10);}
        	canvas.drawBitmap(growingC, X - (growingC.getWidth()/2), Y - frame3 * 1 - (growingC.getHeight()/2), C2);
        }
        if (int1 == 12) { int1 = 0; frame1 = 0; A2.setAlpha(0); }
        if (int2 == 12) { int2 = 0; frame2 = 0; B2.setAlpha(0); }
        // When the third copy restarts, stage is pinned at 12 so all three copies stay enabled.
        // frameTicks is set to 144, that is 12 × 12, to match.
        if (int3 == 12) { int3 = 0; frame3 = 0; C2.setAlpha(0); stage = 12; frameTicks = 144;}
	 }

		// Each segment recomputes its position from its own start, so segment 1 at arcFrame 65
		// sits 45.5 px right and 0.102 × 45.5² ≈ 211 px below the start. Past 420 the path
		// restarts at (200, 200).
		if (showArc) {
			// piecewise parabolic flight path; each segment starts from where the previous one ended
			if (arcFrame <=65){
				// On the first frame of a segment the current position becomes its origin, so
				// consecutive curves join without jumps.
				if(arcFrame == 0){CX2=CX;CY2=CY;}
				CX=CX2+0.7f*arcFrame;
				CY=CY2 + 0.102f*(0.7f*arcFrame)*(0.7f*arcFrame);

        }else if (arcFrame >65 && arcFrame <= 110) {
        	if(arcFrame ==66){CX2=CX;CY2=CY;}
        	CX=CX2+1.1f*(arcFrame-65);
        	CY=CY2 - 0.04f*(1.1f*(arcFrame-65))*(1.1f*(arcFrame-65));

        } else if (arcFrame > 110 && arcFrame <= 250) {
        	if(arcFrame == 111){CX2=CX;CY2=CY;}
        	CX=CX2 - 0.000066f * (3.0f*(arcFrame- 110)) * (3.0f*(arcFrame-  110));
        	CY=CY2 + 3.0f*(arcFrame-  110);

         }else if (arcFrame > 250 && arcFrame <= 290) {
         	if(arcFrame == 251){CX2=CX;CY2=CY;}
         	CX=CX2 - 0.5f*(arcFrame- 250);
         	CY=CY2 - 0.1f*(0.5f*(arcFrame- 250))*(0.5f*(arcFrame- 250));

         }else if (arcFrame > 290 && arcFrame <= 340) {
         	if(arcFrame == 291){CX2=CX;CY2=CY;}
         	CX=CX2 - 2.2f*(arcFrame- 290);
         	CY=CY2 + 0.004f*(2.2f*(arcFrame-  290))*(2.2f*(arcFrame-  290));

         }else if (arcFrame > 340 && arcFrame <= 380) {
         	if(arcFrame == 341){CX2=CX;CY2=CY;}
         	CX=CX2 - 0.75f*(arcFrame-340);
         	CY=CY2 - 0.28f*(0.75f*(arcFrame-340))*(0.75f*(arcFrame-340));

         }else if (arcFrame > 380 && arcFrame <= 420) {
         	if(arcFrame == 381){CX2=CX;CY2=CY;}
         	CX=CX2 + 1.91606f*(arcFrame-380);
         	CY=CY2 - 0.0496334f*(1.91606f*(arcFrame-380))*(1.91606f*(arcFrame-380));

        }else {arcFrame=0;CX=200;CY=200;CX2=200;CY2=200;}

			System.out.println();

			// The trail bitmap's top-left corner, not its centre, follows the path.
			if (trailBitmap != null) { canvas.drawBitmap(trailBitmap, CX, CY, null); }

        }

	}

	/**
	 * All five lists are drawn before any particle moves, so each draw shows positions from the
	 * previous update.
	 */
	private void drawRain(Canvas canvas) {
		final int chunkCount = rainCount;

		for (int i = 0; i < chunkCount; i++) {
			Particle particle = (Particle) A1.get(i);
			canvas.drawBitmap(particle.image, particle.x, particle.y, null);
			Particle t = (Particle) B1.get(i);
			canvas.drawBitmap(t.image, t.x, t.y, null);
			Particle t1 = (Particle) C1.get(i);
			canvas.drawBitmap(t1.image, t1.x, t1.y, null);
			Particle t2 = (Particle) D.get(i);
			canvas.drawBitmap(t2.image, t2.x, t2.y, null);
			Particle t4 = (Particle) D2.get(i);
			canvas.drawBitmap(t4.image, t4.x, t4.y, null);

		}
		for (int i = 0; i < chunkCount; i++) {
			Particle particle = (Particle) A1.get(i);
			updatePM(particle);
			Particle particle2 = (Particle) B1.get(i);
			updatePM(particle2);
			Particle particle3 = (Particle) C1.get(i);
			updatePM(particle3);

			updatePM((Particle) D.get(i));

			Particle tD4 = (Particle) D2.get(i);
			updatePM(tD4);

		}

	}

	/**
	 * Particles past the right or bottom edge return to the top at a random x; velocity is applied
	 * afterwards, so a respawned particle starts at y = dy.
	 */
	private void updatePM(Particle particle) {
		if (particle.x > screenWidth || particle.y > screenHeight) {
			particle.y = 0;
			particle.x = random.nextFloat() * screenWidth;

		}
		// add dx,dy
		particle.x = particle.x + particle.dx;
		particle.y = particle.y + particle.dy;
	}

	/**浮尘闪动*/
	private void drawFlicker(Canvas canvas) {
			Paint p2 = new Paint();

			// Takes the smallest of flickerCount and the four list sizes, so a shorter list never
			// causes get(i) to throw.
			int chunkCount = Math.min(flickerCount, Math.min(Math.min(A3.size(), B3.size()), Math.min(C3.size(), D3.size())));
			// fade in, fade out, then scatter the particles anew
			if (flickerStep <= 51) {
				p2.setAlpha(5 * flickerStep);
			} else if (flickerStep > 51 && flickerStep < 102) {
				int h = 102 - flickerStep;
				p2.setAlpha(5 * h);
			} else {
				flickerStep = 0;
				p2.setAlpha(0);
				for (int i = 0; i < chunkCount; i++) {
				resetRD((Particle) A3.get(i));
				resetRD((Particle) B3.get(i));
				resetRD((Particle) C3.get(i));
				resetRD((Particle) D3.get(i));
				}
			}
			for (int i = 0; i < chunkCount; i++) {
				Particle particle = (Particle) A3.get(i);
				// Only A3 and D3 use the fading paint; B3 and C3 stay fully opaque. Only as many
				// entries as every list holds are drawn.
				canvas.drawBitmap(particle.image, particle.x, particle.y, p2);
				Particle t = (Particle) B3.get(i);
				canvas.drawBitmap(t.image, t.x, t.y, null);
				Particle t1 = (Particle) C3.get(i);
				canvas.drawBitmap(t1.image, t1.x, t1.y, null);
				Particle tD3 = (Particle) D3.get(i);
				canvas.drawBitmap(tD3.image, tD3.x, tD3.y, p2);

			}
	}

	/**
	 * Scatters a particle uniformly over the whole screen, unlike rain, which respawns at the top.
	 */
	private void resetRD(Particle particle) {
		particle.x = random.nextFloat() * screenWidth;
		particle.y = random.nextFloat() * screenHeight;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Runs only in source-bitmap mode and only once; customBitmap takes precedence over the
		// resourceId resource.
		if (useSourceBitmap && !sized) {
			if (customBitmap != null) {
				scaledBackground = customBitmap;
			} else {
				scaledBackground = BitmapFactory.decodeResource(getResources(),
						resourceId);
			}
			// Stretches to the exact view size without filtering, so the buffers below match the
			// view pixel for pixel.
			scaledBackground = Bitmap.createScaledBitmap(scaledBackground, w, h,
						false);

			simWidth = scaledBackground.getWidth();
			simHeight = scaledBackground.getHeight();

			// Each buffer holds twice the pixel count; only the first half receives the background
			// pixels.
			heightCurr = new short[simWidth * simHeight * 2];
			heightPrev = new short[simWidth * simHeight * 2];

			sky = new int[simWidth * simHeight * 2];
			srcPixels = new int[simWidth * simHeight * 2];

			scaledBackground.getPixels(srcPixels, 0, simWidth, 0, 0, simWidth, simHeight);
			scaledBackground.getPixels(sky, 0, simWidth, 0, 0, simWidth, simHeight);

			for (int i = 0; i < simWidth * simHeight * 2; i++) {
				heightCurr[i] = 0;
				heightPrev[i] = 0;
			}

			// Derived strides for a w × h buffer: two rows, five rows, half the pixels of h − 4
			// rows, and the last index. For w = 100 and h = 200 these are 200, 500, 9800 and
			// 39999.
			sim2 = simWidth << 1;
			sim4 = simWidth * 5;

			sim5 = (simHeight - 4) * simWidth >> 1;
			sim3 = simWidth * simHeight * 2 - 1;
			sized = true;
		}
		Log.i("FlashView", "@@@@1111"+"h="+h+";w="+w);
		// Replaces the display-size defaults on every size change, even after the buffers are
		// fixed.
		this.screenHeight = h;
		this.screenWidth = w;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true claims every touch gesture without acting on it.
		return true;
	}

}
