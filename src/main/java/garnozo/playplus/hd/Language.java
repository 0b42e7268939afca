package garnozo.playplus.hd;

/**
 * The game's texts, indexed by GameConfig_bs.gamelanguage: 0 Chinese, 1 English.
 */
public class Language {
	public static final String[] SYSTEM_LOADING = { "加载中", "Loading" };

	public static final String[] STR_PRESS_ANYKEY = { "点击任意处继续", "Touch to go on" };

	/**
	 * Dialogues by language, then by index, one line each; a line starts with its speaker: 1 the
	 * player, 0 the other one.
	 */
	public static final String[][][] SYSTEM_Dlg4 = {
			{
					{ "0欢迎来到宝石之地。", "1这些宝石是怎么回事？", "0连成三颗就能收集它们。" },
					{ "0前面的路被石头挡住了。", "1我来把它们清开！" },
					{ "0时间不多了，快一点！", "1交给我吧。" },
					{ "0这是最后一关。", "1我准备好了。" },
			},
			{
					{ "0Welcome to the land of gems.", "1What are all these gems?", "0Line up three to collect them." },
					{ "0Rocks block the road ahead.", "1I will clear them away!" },
					{ "0Time is short, be quick!", "1Leave it to me." },
					{ "0This is the last stage.", "1I am ready." },
			},
	};
}
