package system;

import java.util.List;

/**
 * プレイヤーの抽象クラス。プレイヤーはこのクラスを継承して、ウェーブごとの指令を返す。
 */
public abstract class AbstractPlayer {
	/**
	 * ゲームと共有しているGameInfo。ウェーブごとに渡されるので、getCommandsで参照する。
	 */
	protected GameInfo gameInfo;
	/**
	 * @return ウィンドウに表示するプレイヤー名
	 */
	public abstract String getPlayerName();
	/**
	 * ゲームの情報を受け取る。
	 * @param gameInfo ゲームと共有しているGameInfo
	 */
	protected void setGameInfo(GameInfo gameInfo){
		this.gameInfo = gameInfo;
	}
	/**
	 * このウェーブの指令を決める。TowerTypeがnullのCommandはそのマスのタワーを削除する。
	 * @return 指令のリスト
	 */
	public abstract List<Command> getCommands();
}
