package eu.cydefen.tangosHudLib.api;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;
import lombok.experimental.Accessors;

import net.minecraft.network.chat.Component;

/**
 * Immutable HUD output.
 */
@Accessors(fluent = true)
@Getter
@ToString
@EqualsAndHashCode
public final class HudContent
{
	private final List<Component> lines;
	private final boolean visible;

	private HudContent(List<Component> lines, boolean visible)
	{
		// The copy keeps later builder calls from changing built content.
		this.lines = List.copyOf(lines);
		this.visible = visible;
	}

	/**
	 * Creates a new builder for HUD content.
	 *
	 * @return new builder instance
	 */
	public static Builder builder()
	{
		return new Builder();
	}

	public static final class Builder
	{
		private final List<Component> lines = new ArrayList<>();
		private boolean visible = true;

		/**
		 * Adds a text line.
		 *
		 * @param line visible component to render
		 * @return builder
		 */
		public Builder line(Component line)
		{
			this.lines.add(Objects.requireNonNull(line, "HudContent line must not be null"));
			return this;
		}

		/**
		 * Sets whether the content should render.
		 *
		 * @param visible whether the widget should render
		 * @return builder
		 */
		public Builder visible(boolean visible)
		{
			this.visible = visible;
			return this;
		}

		/**
		 * Builds the HUD content.
		 *
		 * @return immutable HUD content
		 */
		public HudContent build()
		{
			boolean hasVisibleLine = false;
			for (Component line : this.lines)
			{
				// Only the plain string counts, so a line of spaces or empty styled text does not
				// make content visible.
				if (!line.getString().isBlank())
				{
					hasVisibleLine = true;
					break;
				}
			}

			// An empty builder or all-blank lines throws even when visible is false.
			if (!hasVisibleLine)
				throw new IllegalStateException("HudContent must contain at least one non-blank line");

			return new HudContent(this.lines, this.visible);
		}
	}
}
