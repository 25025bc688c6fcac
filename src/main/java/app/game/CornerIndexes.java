/*
 * Builds six indexes from g, each a multiple of g plus 0, 1 or 2; for g=4 it returns 12, 13, 9,
 * 10, 8, 4.
 */
package app.game;

import java.util.ArrayList;
import java.util.List;

public class CornerIndexes {
	public static List<Integer> getFirstGameCornerSixIndexes(int g) {
		List<Integer> tmp = new ArrayList<>();
		int alIdx = (g - 1)* g;
		tmp.add(alIdx);
		tmp.add(alIdx + 1);
		alIdx = (g - 2)* g;
		tmp.add(alIdx + 1);
		tmp.add(alIdx + 2);
		tmp.add(alIdx);
		alIdx -= g;
		tmp.add(alIdx);
		return tmp;
	}
}
