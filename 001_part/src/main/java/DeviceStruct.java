/**
 * Field-only record holding a type, three bytes, eight-int in/out arrays and byte buffers.
 */
class DeviceStruct{
	byte	sr_flg;
	int		deviceType;
	byte	revision;
	byte	errStat;
	public int	indata[] = new int[8];
	public int	outdata[] = new int[8];
	public byte devInfo[] = new byte[32];
	public byte chInfo[] = new byte[96];
}
