package garnozo.playplus.hd;

import com.fentera.GameEngine.GameManager;
import com.fentera.device.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExploreTest {
	static Game top() {
		java.util.List<Object> m = Device.modules();
		for (Object o : m) if (o instanceof Game) return (Game) o;
		return null;
	}

	@Test
	public void explore() {
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(java.security.Permission p) {}
			public void checkExit(int status) { new Throwable("EXIT " + status).printStackTrace(System.out); throw new SecurityException("exit"); }
		});
		try (Device d = Device.start()) {
			d.frames(200);
			System.out.println("screen " + d.screen());
			for (int t = 1; t <= 10; t++) {
				Game.gametype = (short) t;
				Game.gameNandu = (short) (t % 2);
				Game.isQuestMode = Game.gameNandu > 0;
				Game.gametimemax = 0;
				GameManager.ResetToRunModule(new Game());
				d.frames(40);
				Game g = top();
				System.out.println("type " + t + " screen " + d.screen() + " paoX " + Game.paoX + " paoY " + Game.paoY + " menuX " + Game.menuX + " time " + Game.gametime);
				int moves = 0;
				for (int i = 0; i < 400 && top() != null && d.screen().equals("Game"); i++) {
					g = top();
					if (g.isnomove()) { System.out.println("nomove"); d.frames(10); continue; }
					int x = g.movex, y = g.movey, dir = g.movedirect;
					int cx = Game.paoX + Game.paoW2 * x + Game.paoW2 / 2, cy = Game.paoY + Game.paoH2 * y + Game.paoH2 / 2;
					int dx = dir == 1 ? 1 : dir == 3 ? -1 : 0, dy = dir == 2 ? 1 : dir == 0 ? -1 : 0;
					d.drag(cx, cy, cx + dx * Game.paoW2, cy + dy * Game.paoH2);
					d.frames(30);
					moves++;
					if (moves % 20 == 0) System.out.println("type " + t + " move " + moves + " screen " + d.screen() + " fenshu " + Game.fenshu + " time " + Game.gametime);
				}
				System.out.println("type " + t + " after " + moves + " moves: screen " + d.screen() + " fenshu " + Game.fenshu + " time " + Game.gametime + " modeindex " + java.util.Arrays.toString(Game.modeindex));
				d.frames(200);
				System.out.println("type " + t + " later: screen " + d.screen());
			}
		}
	}
}
