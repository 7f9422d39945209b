// Stand-in for Ballistix's Blast (a host mod, not served). Mixin's runtime cannot run here, so each method
// does what the woven code does at HEAD: once, for every [[mixins]] config named in META-INF/neoforge.mods.toml,
// it calls each listed mixin class's method whose @Inject names it; if that was cancelled it returns
// its value, else it runs its own plain body.
package ballistix.common.blast.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

public class Blast {
    private static final Pattern MIXINS = Pattern.compile("\\[\\[mixins]]\\s*config\\s*=\\s*\"([^\"]+)\"");
    private static final List<Method> INJECTORS = injectors();

    public static boolean canBreakBlockState(Level worldIn, BlockState state, BlockPos pos, Entity blockBreaker) {
        Boolean woven = head("canBreakBlockState", worldIn, state, pos, blockBreaker);
        return woven != null ? woven : worldIn instanceof ServerLevel && state.getDestroySpeed() >= 0;
    }

    public static boolean canHarmEntity(Entity entity) {
        Boolean woven = head("canHarmEntity", entity);
        return woven != null ? woven : true;
    }

    private static Boolean head(String target, Object... args) {
        // Always cancellable here, whatever the injector says; Mixin takes cancellable from
        // @Inject and throws when a non-cancellable callback is cancelled.
        CallbackInfoReturnable<Boolean> cir = new CallbackInfoReturnable<>(target, true);
        Object[] withCallback = Arrays.copyOf(args, args.length + 1);
        withCallback[args.length] = cir;
        try {
            for (Method method : INJECTORS) {
                // Matches on the bare method name only, ignoring the @Mixin target class and the
                // injection point, unlike Mixin, which weaves into the named class's method at the
                // given point.
                if (!Arrays.asList(method.getAnnotation(Inject.class).method()).contains(target)) continue;
                method.invoke(null, withCallback);
                if (cir.isCancelled()) return cir.getReturnValue();
            }
            return null;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<Method> injectors() {
        List<Method> injectors = new ArrayList<>();
        try {
            ClassLoader loader = Blast.class.getClassLoader();
            for (URL toml : Collections.list(loader.getResources("META-INF/neoforge.mods.toml"))) {
                Matcher config = MIXINS.matcher(read(toml));
                while (config.find()) {
                    JsonObject json = new Gson().fromJson(read(loader.getResource(config.group(1))), JsonObject.class);
                    for (JsonElement mixin : json.getAsJsonArray("mixins")) {
                        String name = json.get("package").getAsString() + "." + mixin.getAsString();
                        for (Method method : Class.forName(name).getDeclaredMethods()) {
                            if (!method.isAnnotationPresent(Inject.class)) continue;
                            method.setAccessible(true);
                            injectors.add(method);
                        }
                    }
                }
            }
            return injectors;
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String read(URL url) throws IOException {
        try (InputStream in = url.openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
