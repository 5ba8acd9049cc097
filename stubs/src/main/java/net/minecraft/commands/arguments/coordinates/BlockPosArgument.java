// Stand-in (stubs/): not the real Minecraft/NeoForge code; only what aod_eclipse calls, written from its calls.
package net.minecraft.commands.arguments.coordinates;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;

public class BlockPosArgument implements ArgumentType<Coordinates> {
    public static BlockPosArgument blockPos() { return new BlockPosArgument(); }

    public static BlockPos getLoadedBlockPos(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        BlockPos pos = getBlockPos(context, name);
        // Fixed bounds here and no loaded-chunk check, unlike Minecraft, which checks the level's
        // build height and loaded chunks.
        if (pos.getY() < -64 || pos.getY() >= 320 || Math.abs(pos.getX()) >= 30_000_000 || Math.abs(pos.getZ()) >= 30_000_000)
            throw new CommandSyntaxException("That position is out of the world");
        return pos;
    }

    public static BlockPos getBlockPos(CommandContext<CommandSourceStack> context, String name) {
        return context.getArgument(name, Coordinates.class).getBlockPos(context.getSource());
    }

    // Three space-separated coordinates: an integer, "~" or "~offset" (relative to the source position).
    @Override
    public Coordinates parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        double[] value = new double[3];
        boolean[] relative = new boolean[3];
        for (int i = 0; i < 3; i++) {
            if (i > 0) {
                if (!reader.canRead() || reader.peek() != ' ') throw reader.error("Incomplete (expected 3 coordinates)", start);
                reader.skip();
            }
            if (!reader.canRead() || reader.peek() == ' ') throw reader.error("Incomplete (expected 3 coordinates)", start);
            if (reader.peek() == '~') {
                reader.skip();
                relative[i] = true;
                int at = reader.getCursor();
                String offset = reader.readUnquotedString();
                try {
                    value[i] = offset.isEmpty() ? 0 : Double.parseDouble(offset);
                } catch (NumberFormatException e) {
                    throw reader.error("Invalid double '" + offset + "'", at);
                }
            } else {
                // Absolute coordinates must be integers and caret coordinates are not parsed,
                // unlike Minecraft, which accepts both.
                value[i] = reader.readInt();
            }
        }
        return source -> {
            Vec3 origin = source.getPosition();
            double x = value[0] + (relative[0] ? origin.x : 0);
            double y = value[1] + (relative[1] ? origin.y : 0);
            double z = value[2] + (relative[2] ? origin.z : 0);
            return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
        };
    }
}
