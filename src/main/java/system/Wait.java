/*
 * Sleeps for seconds turned into whole milliseconds; an interrupt ends it early and is re-flagged.
 */
package system;

/**
 * ゲームの表示速度を調整するための待機。
 */
public final class Wait {

	private Wait(){
	}
	/**
	 * 指定した秒数だけ現在のスレッドを止める。
	 * @param seconds 待機する秒数
	 */
	public static void wait(double seconds){
		try{
			Thread.sleep((long)(seconds * 1000));
		}catch(InterruptedException e){
			Thread.currentThread().interrupt();
		}
	}
}
