"""aapt v1 rejects what newer AARs write in a declare-styleable: one attribute named twice (the first
is kept), and a format given again for a framework attribute (android:..., dropped)."""
import re, sys
for path in sys.argv[1:]:
    text = old = open(path, encoding="utf-8").read()
    def fix(m):
        seen = set()
        def attr(a):
            name = a.group(1)
            if name in seen:
                return ""
            seen.add(name)
            return a.group(0)
        return re.sub(r'<attr name="([^"]+)"\s*/>', attr, m.group(0))
    text = re.sub(r'<attr format="[^"]+" name="(android:[^"]+)"\s*/>', r'<attr name="\1"/>', text)
    new = re.sub(r'<declare-styleable[^>]*>.*?</declare-styleable>', fix, text, flags=re.S)
    if new != old:
        open(path, "w", encoding="utf-8").write(new)
