/*
 * Shows 20 gold particles that fall to endY. The constructor generates them, and startAnimations
 * starts one animator per particle that moves its y. Each frame's invalidate then makes onDraw
 * redraw every particle at its current position and rotation.
 */
package cn.zalravia.mobile.activity.activitys.particle;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.View;

import cn.zalravia.mobile.common.Particle;
import cn.zalravia.mobile.util.AppLogger;

import java.util.ArrayList;

public class ParticleView extends View {
	Paint paint;
	Context context;
	ParticleGenerator generator;

	int width;
	int endY;
	AppLogger appConfig = AppLogger.getInstance();

	public ParticleView(Context context, int maxParticleFallDistance,
			int endY, float mFallScreenMaxFactor) {
		super(context);
		this.context = context;
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		this.width = maxParticleFallDistance;
		this.endY = endY;
		generator = new ParticleGenerator();
		generator.generate(20, maxParticleFallDistance, context, mFallScreenMaxFactor);
	}

	/**
	 * 绘制粒子图案
	 */
	public void drawParticles(Canvas canvas) {
		canvas.drawColor(Color.TRANSPARENT);
		ArrayList<Particle> particles = generator.particles;
		for (int i = 0; i < particles.size(); i++) {
			Particle _particle = particles.get(i);
			int _x = _particle.getX();
			int _y = _particle.getY();
			canvas.save();
			canvas.translate(_x, _y);
			Matrix m = new Matrix();
			m.postRotate(_particle.getRotate());
			// The canvas is translated first and the bitmap is rotated through the matrix, so it
			// turns about its own top-left corner at (x, y).
			canvas.drawBitmap(_particle.getBitmap(), m, paint);
			canvas.restore();
		}
	}

	/**
	 * 启动飘落动画
	 */
	public void startAnimations() {
		for (final Particle particle : generator.particles) {
			animateParticle(particle);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawParticles(canvas);
	}

	/**
	 * 粒子飘落动画
	 */
	private void animateParticle(Particle particle) {
		// ObjectAnimator writes the "y" property through Particle's int setter, and every
		// particle's animator invalidates the whole view.
		ValueAnimator va = ObjectAnimator.ofInt(particle, "y", new int[] { particle.getY(), endY });
		// The duration is 2000 to 2500 ms; random 0.4 gives 2000 + 200 = 2200 ms, so particles
		// land at different times.
		va.setDuration((long) (500 * particle.getRandom()) + 2000);
		va.addUpdateListener(new ParticleUpdateListener(ParticleView.this));
		va.start();
	}
}
