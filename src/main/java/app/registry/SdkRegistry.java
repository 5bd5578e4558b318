package app.registry;

/**
 * The SDK's single registry, asked for before each game call.
 */
public class SdkRegistry {
    private static final SdkRegistry INSTANCE = new SdkRegistry();

    public static SdkRegistry getInstance() {
        return INSTANCE;
    }
}
