/*
 * Owns every scene and routes frames, keys and touches to whichever scene is current. Scenes are
 * built once in the constructor and reused. setMode calls Init on the chosen scene each time it is
 * entered, except mode 7, which calls runScene.restart instead. init prepares the shared text
 * layer, starts loading sprite.act and then opens the logo scene. The inner listener turns the
 * canvas fade callbacks into the CCGame.fadeInDone and fadeOutDone flags that the scenes poll
 * before acting.
 */
package com.game.JewelsStar2.Scene;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.game.JewelsStar2.CCObject;
import com.game.JewelsStar2.Data.CCGame;
import com.game.JewelsStar2.Data.CCSave;
import com.game.JewelsStar2.Function.CCPUB;
import com.game.JewelsStar2.PlayAct.CCActEff;
import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.graphics.CCPicture;
import com.rabbit.gbd.graphics.action.OnActionCompleted;
import com.rabbit.gbd.graphics.g2d.CanvasDrawListenner;
import com.rabbit.gbd.utils.CCTimer;

public class CCMain implements CCObject {
    public CCObject currentScene;

    public CCMain.CCInterfaceListerner interfaceListener;
    public CCActEff actEffect;
    public CCLogo logoScene;
    public CCMenu menuScene;
    public CCLevel levelScene;
    public CCRun runScene;
    public CCWorld worldScene;

    public CCMain() {
        currentScene = null;
        interfaceListener = new CCInterfaceListerner();
        actEffect = new CCActEff();
        logoScene = new CCLogo();
        // menuScene and runScene share one CCActEff instance.
        menuScene = new CCMenu(actEffect);
        levelScene = new CCLevel();
        runScene = new CCRun(actEffect);
        worldScene = new CCWorld();

    }

    public static boolean LoadAct() {
        // Returns false until loadACT(1) succeeds; CCLogo calls it every frame until then, and
        // loadACTEnd runs only on success.
        if (Gbd.canvas.loadACT(1)) {
            Gbd.canvas.loadACTEnd();
            return true;
        } else {
            return false;
        }

    }

    public final void setScene(CCObject scene) {
        currentScene = scene;
    }

    public void init() {
        // Text layer 0 is sized to the app and kept hidden.
        Gbd.canvas.loadText(Gbd.graphics.getAppWidth(), Gbd.graphics.getAppHeight(), 0, 0, 0, 0,
                CCPicture.Format.RGB888);
        Gbd.canvas.setTextVisible(0, false);
        Gbd.canvas.setCompletionListener(interfaceListener);
        Gbd.canvas.loadACTBegin("image/sprite.act");
        Gbd.canvas.initACT(0);
        // Starts with the logo scene. currentScene is null before this, and the delegating methods
        // then do nothing.
        setMode(2);

    }

    public final void onDrawFrame() {
        float dt = CCTimer.getDeltaTime();

        if (currentScene != null) {
            currentScene.update(dt);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (currentScene != null) {
            return currentScene.onKeyDown(keyCode, event);
        }

        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (currentScene != null) {
            return currentScene.onKeyUp(keyCode, event);
        }

        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scene's result is ignored, so touch events are never reported as handled.
        if (currentScene != null) {
            currentScene.onTouchEvent(event);
        }

        return false;
    }

    public final void setMode(int mode) {

        // Both are set to the mode before the scene's Init, so CCLevel.updateRenderMode sees no
        // pending switch.
        CCGame.gameMode = mode;
        CCGame.nextGameMode = mode;

        switch (mode) {
            case 2:
                logoScene.Init();
                setScene(logoScene);
                break;
            case 3:
                menuScene.Init();
                setScene(menuScene);
                break;
            case 4:
                worldScene.Init();
                setScene(worldScene);
                break;
            case 5:
                levelScene.Init();
                setScene(levelScene);
                break;

            case 6:
                runScene.Init();
                setScene(runScene);
                break;
            case 7:
                // Restarts the run scene without calling its Init.
                runScene.restart();
                setScene(runScene);
                break;
            case 9:
                // Saves, then exits; currentScene is left unchanged.
                CCSave.UpdataData();
                Gbd.app.onExit();
                break;
            // Unknown modes still overwrite gameMode and nextGameMode above but keep the current
            // scene.
            default:
                break;
        }
    }

    @Override
    public void update(float dt) {
        if (currentScene != null) {
            currentScene.update(dt);
        }

    }

    public class CCInterfaceListerner implements OnActionCompleted, CanvasDrawListenner {

        CCInterfaceListerner() {}

        @Override
        public void fadeInCompleted() {
            // CCLogo waits for this flag before taking its first step.
            CCGame.fadeInDone = true;
            CCGame.fadeOutDone = false;
        }

        @Override
        public void fadeOutCompleted() {
            // CCLevel.updateRenderMode waits for this flag before switching mode. fadeInDone is
            // cleared, so the next fade-in must complete again.
            CCGame.fadeOutDone = true;
            CCGame.fadeInDone = false;
            CCPUB.closeText(0);
        }

        @Override
        public void onDraw(int layer) {

        }

    }

}
