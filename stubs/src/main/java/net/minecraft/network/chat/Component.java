package net.minecraft.network.chat;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.ChatFormatting;

/**
 * Plain stand-in for Minecraft's text component: literal or translated text with a colour, equal by value.
 */
public record Component(String text, boolean translatable, List<Object> args, ChatFormatting style) {
    /** What translatable components show: the mods' {@code en_us.json} strings, filled in when the host loads them. */
    public static final Map<String, String> LANGUAGE = new HashMap<>();

    public static Component literal(String text) {
        return new Component(text, false, List.of(), null);
    }

    public static Component translatable(String key, Object... args) {
        return new Component(key, true, List.of(args), null);
    }

    public Component withStyle(ChatFormatting style) {
        return new Component(text, translatable, args, style);
    }

    public Component copy() {
        return new Component(text, translatable, args, style);
    }

    public String getString() {
        String format = translatable ? LANGUAGE.get(text) : null;
        if (format == null) return text;
        return String.format(format, args.stream().map(arg -> arg instanceof Component component ? component.getString() : arg).toArray());
    }
}
