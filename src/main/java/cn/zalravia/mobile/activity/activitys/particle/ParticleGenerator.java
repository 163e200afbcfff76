/*
 * Creates the falling particles that ParticleView draws: generate appends Particles that cycle
 * through four rotations, with a random x and a random start height above the top.
 */
package cn.zalravia.mobile.activity.activitys.particle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.Particle;

import java.util.ArrayList;

public class ParticleGenerator {
	
    public static final int FALL_DISTANCE = -500;
	/**
	 * generate only appends here and never clears.
	 */
	ArrayList<Particle> particles = new ArrayList<Particle>();

    /**
     * 根据序号返回旋转角度
     */
	public int getAngle(int i) {
		int angle = 0;
		switch (i % 4) {
		case 0:
			angle = 45;
			break;
		case 1:
			angle = 90;
			break;
		case 2:
			angle = 135;
			break;
		case 3:
			angle = 180;
			break;
		default:
			break;
		}
		return angle;
	}
	
	/**
	 * 创建特定数目的粒子
	 */
	public void generate(int number, int maxParticleFallDistance,
			Context context, float mFallScreenMaxFactor) {
		for (int i = 0; i < number; i++) {
			int angle = getAngle(i);// 角度
			int x = (int) (Math.random() * maxParticleFallDistance);
			double random = Math.random();
			
			Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.gold_icon);
			
			// y example: factor 1.0 and random 0.4 give -500 * 1.0 * 0.4 = -200. The same random
			// is stored so the view can derive the fall duration from it.
			Particle particle = new Particle(angle, x,
					(int) (FALL_DISTANCE * mFallScreenMaxFactor * random),
					bitmap, random);

			particles.add(particle);
		}
	}
}
