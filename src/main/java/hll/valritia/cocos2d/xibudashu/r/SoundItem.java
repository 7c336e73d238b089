/*
 * Sound toggle drawn centred on (x,y): image1 while music is on, image2 while off. When a touch is
 * released within range of that centre, it flips both the music and sound flags and then resumes
 * or pauses the music to match the new music flag.
 */
package hll.valritia.cocos2d.xibudashu.r;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.valritia.yk.YKObject;
import com.valritia.yk.YKTouchEvent;

import hll.valritia.tool.MusicPlayer;
import hll.valritia.tool.SoundPools;
import hll.valritia.tool.Tools;

public class SoundItem extends YKObject {
	short image1, image2;
	float x,y;
	float range;
	
	public SoundItem(float x,float y,short image1,short image2,float range) {
		this.x = x;
		this.y = y;
		this.image1 = image1;
		this.image2 = image2;
		this.range = range;
	}
	
	@Override
	public void draw(Canvas canvas) {
		// Centres the bitmap on (x,y).
		Bitmap bitmap =  Tools.getImage(MusicPlayer.music_open?image1:image2);
		canvas.drawBitmap(bitmap, x-bitmap.getWidth()/2, y-bitmap.getHeight()/2, null);
	}

	@Override
	public void onTouchEvent(YKTouchEvent evt) {
		// Only a release inside the radius counts, so press and drag events are ignored.
		if(evt.action == MotionEvent.ACTION_UP && evt.isHit(x, y, range)){
			
			MusicPlayer.music_open(!MusicPlayer.music_open);
			SoundPools.sound_open(!SoundPools.sound_open);
			if(MusicPlayer.music_open){
				MusicPlayer.music_resume();
			}else{
				MusicPlayer.music_pause();
			}
		}
	}
	
}
