/*
 * Reads one 10-byte record: three big-endian shorts, then four raw bytes into bs.
 */
package hll.valritia.tool;

import java.io.DataInputStream;
import java.io.IOException;

class ScriptData {

	public ScriptData(DataInputStream din) throws IOException {
		m_id = din.readShort();
		x = din.readShort();
		y = din.readShort();
		// bs is already allocated here, because field initializers run before the constructor
		// body.
		din.readFully(bs);
	}
	byte [] bs = new byte[4];
	short m_id;
	short x;
	short y;
}
