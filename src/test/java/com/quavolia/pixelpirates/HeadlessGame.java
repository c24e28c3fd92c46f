package com.quavolia.pixelpirates;

import static org.mockito.Mockito.mock;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.graphics.GL20;

import org.mockito.Mockito;

import java.nio.IntBuffer;

/**
 * The game as the desktop launcher makes it, created under libGDX's headless backend with a GL
 * that draws nothing but compiles and links every shader.
 */
public class HeadlessGame {

	public static AssetsGame create() {
		// other tests may leave a mock application behind
		if (!(Gdx.app instanceof HeadlessApplication)) {
			new HeadlessApplication(new ApplicationAdapter() {
			});
			Gdx.gl = Gdx.gl20 = mock(GL20.class, invocation -> {
				String name = invocation.getMethod().getName();
				if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
					int status = invocation.getArgument(1);
					if (status == GL20.GL_COMPILE_STATUS || status == GL20.GL_LINK_STATUS) {
						((IntBuffer) invocation.getArgument(2)).put(0, 1);
					}
				}
				// a shader, a program or a texture named 0 counts as not made
				return invocation.getMethod().getReturnType() == int.class ? 1 : Mockito.RETURNS_DEFAULTS.answer(invocation);
			});
		}
		AssetsGame game = DesktopLauncher.createGame();
		game.create();
		return game;
	}
}
