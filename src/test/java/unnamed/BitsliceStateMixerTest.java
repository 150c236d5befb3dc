/*
 * Checks BitsliceStateMixer.permute on zzcp states whose public int fields are set and read by
 * reflection: two states filled from the same seed must end equal to each other and different from
 * where they started, and a fresh zzcp must stay zero.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import com.google.android.gms.internal.ads.zzcp;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Random;

import org.junit.Test;

public class BitsliceStateMixerTest {

	@Test
	public void permuteGivesTheSameNewStateForTheSameStart() throws Exception {
		zzcp first = state(new Random(7));
		zzcp second = state(new Random(7));
		int[] start = fields(first);
		new BitsliceStateMixer(first, new ConstructorAccessTag()).permute(null, null);
		// One run gets nulls and the other zero-filled sixteen-byte arrays, yet both must reach
		// the same state.
		new BitsliceStateMixer(second, new ConstructorAccessTag()).permute(new byte[16], new byte[16]);
		assertArrayEquals(fields(first), fields(second));
		assertFalse(Arrays.equals(start, fields(first)));
	}

	@Test
	public void allZeroStateStaysAllZero() throws Exception {
		zzcp state = new zzcp();
		new BitsliceStateMixer(state, new ConstructorAccessTag()).permute(null, null);
		// A new zzcp has every int field at zero, which the expected array matches by its length
		// alone.
		assertArrayEquals(new int[zzcp.class.getFields().length], fields(state));
	}

	private static zzcp state(Random random) throws Exception {
		zzcp state = new zzcp();
		for (Field field : zzcp.class.getFields()) {
			field.setInt(state, random.nextInt());
		}
		return state;
	}

	private static int[] fields(zzcp state) throws Exception {
		Field[] fields = zzcp.class.getFields();
		int[] values = new int[fields.length];
		for (int i = 0; i < fields.length; i++) {
			values[i] = fields[i].getInt(state);
		}
		return values;
	}
}
