// Stand-in (stubs/): not the real Minecraft/NeoForge code; only what aod_eclipse calls, written from its calls.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.attachment.AttachmentType;

public class LocalPlayer extends Player {
    public final ClientPacketListener connection = new ClientPacketListener();
    /** Host-internal: the game mode the client sees (the host mirrors the server player's). */
    public boolean creative, spectator;
    /** Host-internal: the server player whose synced state (synced attachments, inventory, food) this player sees. */
    public Player server;

    public LocalPlayer(Level level, GameProfile profile) { super(level, BlockPos.ZERO, 0.0F, profile); }

    @Override public boolean isCreative() { return creative; }
    @Override public boolean isSpectator() { return spectator; }

    @Override public <T> T getData(AttachmentType<T> type) { return server != null && type.isSynced() ? server.getData(type) : super.getData(type); }
    @Override public Inventory getInventory() { return server != null ? server.getInventory() : super.getInventory(); }
    @Override public ItemStack getItemBySlot(EquipmentSlot slot) { return server != null ? server.getItemBySlot(slot) : super.getItemBySlot(slot); }
    @Override public FoodData getFoodData() { return server != null ? server.getFoodData() : super.getFoodData(); }

    /** Host-internal: receives the server player's plain fields, as the game's packets do. */
    public void sync() {
        if (server == null) return;
        experienceLevel = server.experienceLevel;
        experienceProgress = server.experienceProgress;
        creative = server.isCreative();
        spectator = server.isSpectator();
    }
}
