/*
 * Builds the pause overlay: a transparent colour layer holding a four-button menu and a hidden
 * yes/no dialog that confirms quitting. The buttons are resume, sound toggle, help and quit.
 * Resume and sound act on the owning Screen, and help opens an Android dialog. Quit swaps the menu
 * for the confirmation dialog: answering no swaps them back, and answering yes finishes the
 * activity.
 */
package hll.valritia.cocos2d.xibudashu.r;

import android.app.AlertDialog;

import game.data.GD;

import hll.valritia.act.GamePlay;
import hll.valritia.tool.MusicPlayer;
import hll.valritia.tool.SoundPools;
import hll.valritia.tool.Tools;

import org.cocos2d.layers.ColorLayer;
import org.cocos2d.menus.Menu;
import org.cocos2d.nodes.Director;
import org.cocos2d.nodes.Sprite;
import org.cocos2d.types.CCColor4B;

public class PauseNode extends ColorLayer {

    private Screen screen;

    Menu menu;

    MyMenuItemImage item1, item2, item3, item4;

    public YesOrNo yesOrNo;

    boolean isActYes;

    public PauseNode(Screen context) {
        // Alpha 0 makes the layer itself invisible, so only its children show.
        super(new CCColor4B(0, 0, 0, 0));
        screen = context;
        // Return values are discarded; these are the same four textures the sound button later
        // switches between.
        Tools.getTexture2D(GD.UI_声音开1);
        Tools.getTexture2D(GD.UI_声音关1);
        Tools.getTexture2D(GD.UI_声音开2);
        Tools.getTexture2D(GD.UI_声音关2);
        item1 = MyMenuItemImage.creat(GD.UI_继续1, GD.UI_继续2, this, new MyMenuItemImage.CallBack() {
            @Override
            public void activate() {
                activate继续();
            }
        });
        item2 = MyMenuItemImage.creat(SoundPools.sound_open ? GD.UI_声音开1 : GD.UI_声音关1, SoundPools.sound_open ? GD.UI_声音开2 : GD.UI_声音关2, this, new MyMenuItemImage.CallBack() {
            @Override
            public void activate() {
                // The toggle runs first, so the images below are chosen from the new sound state.
                activate声音();
                boolean b = SoundPools.sound_open;
                item2.setNormalImage(Sprite.sprite(Tools.getTexture2D(b ? GD.UI_声音开1 : GD.UI_声音关1)));
                item2.setSelectedImage(Sprite.sprite(Tools.getTexture2D(b ? GD.UI_声音开2 : GD.UI_声音关2)));
            }
        });
        item3 = MyMenuItemImage.creat(GD.UI_帮助1, GD.UI_帮助2, this, new MyMenuItemImage.CallBack() {
            @Override
            public void activate() {
                activate帮助();
            }
        });
        item4 = MyMenuItemImage.creat(GD.UI_退出1, GD.UI_退出2, this, new MyMenuItemImage.CallBack() {
            @Override
            public void activate() {
                activate退出();
            }
        });

        item1.setPosition(Tools.scaleSizeX(-30), Tools.scaleSizeY(132));
        item2.setPosition(Tools.scaleSizeX(131), Tools.scaleSizeY(58));
        item3.setPosition(Tools.scaleSizeX(-67), Tools.scaleSizeY(-17));
        item4.setPosition(Tools.scaleSizeX(82), Tools.scaleSizeY(-106));
        menu = Menu.menu(item1, item2, item3, item4);
        this.addChild(menu);

        YesOrNo.CallBack callBack = new YesOrNo.CallBack() {

            @Override
            public void yes() {
                // The flag makes repeated taps on yes call finish only once; nothing resets it
                // after construction.
                if (!isActYes) {
                    isActYes = true;
                    yesOrNo.setVisible(false);
                    Director.sharedDirector().getActivity().finish();
                }
            }

            @Override
            public void no() {
                yesOrNo.setVisible(false);
                menuVisible(true);
            }
        };

        yesOrNo = new YesOrNo(callBack);
        // Z order 101 draws the dialog above the menu, which was added with the default order.
        this.addChild(yesOrNo, 101);
        yesOrNo.setVisible(false);
        isActYes = false;
    }

    protected void activate退出() {
        yesOrNo.setVisible(true);
        // Hiding the menu also disables its touches, so only the dialog reacts until it is
        // answered.
        menuVisible(false);
    }

    public void menuVisible(boolean visible) {
        menu.setVisible(visible);
        menu.setIsTouchEnabled(visible);
    }

    protected void activate帮助() {
        // Uses the GamePlay activity as the dialog context; the button has no listener, so it only
        // closes the dialog.
        new AlertDialog.Builder(GamePlay.me).setMessage(GameData.get().getHelp())
                .setPositiveButton("返回", null).show();
    }

    protected void activate声音() {
        // Sound-effect and music flags are each inverted on their own, not set from one shared
        // value.
        SoundPools.sound_open(!SoundPools.sound_open);
        MusicPlayer.music_open(!MusicPlayer.music_open);
        // Music is paused in both cases. If the new state is on, the Screen resumes it; otherwise
        // the Screen's player is paused as well.
        MusicPlayer.music_pause();
        if (MusicPlayer.music_open) {
            screen.music_Resume();
        } else {
            screen.player.Pause();
        }
    }

    protected void activate继续() {
        // Only delegates to the Screen; this node does not hide itself here.
        screen.onResume();
    }

}
