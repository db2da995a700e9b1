package system;

/**
 * Each constant needs a case in both convertTowerTypeToInstance switches. A null type in a Command
 * means removal.
 */
public enum TowerType{
	WEAKTOWER,/*弱*/STRONGTOWER/*強*/,WIDERANGETOWER/*範囲*/,BOMBTOWER/*爆弾*/,HIGHBOMBTOWER/*エンシェント*/
}
