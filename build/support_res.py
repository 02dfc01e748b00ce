"""The old support library's res clash with AndroidX's (the same names, attributes in other formats), yet its
code reads names that only it has (abc_text_select_handle_left_mtrl_dark, ...). Writes to OUT what only the
support res define: their files and values whose names no other res defines, and the entries of a
declare-styleable that the other res's lacks. A layout or string that both define and that names a support
class is written as support_<name>, and --point sets the support packages' R to it (AndroidX's holds
AndroidX classes, which the support code cannot cast to its own).
Usage: support_res.py OUT SUPPORT_RES... -- OTHER_RES...; support_res.py --point GEN PACKAGE..."""
import os, re, shutil, sys
from xml.etree import ElementTree as ET

ET.register_namespace("xliff", "urn:oasis:names:tc:xliff:document:1.2")
ARRAYS = {"string-array": "array", "integer-array": "array", "array": "array", "declare-styleable": "styleable"}
if sys.argv[1] == "--point":
    for package in sys.argv[3:]:
        path = os.path.join(sys.argv[2], package.replace(".", "/"), "R.java")
        text = open(path, encoding="utf-8").read()
        for name, value in re.findall(r"int support_(\w+)=(0x[0-9a-f]+);", text):
            text = re.sub(r"(int %s=)0x[0-9a-f]+;" % name, r"\g<1>%s;" % value, text)
        open(path, "w", encoding="utf-8").write(text)
    sys.exit()
out, rest = sys.argv[1], sys.argv[2:]
support = rest[:rest.index("--")]
others = [res for res in rest[rest.index("--") + 1:] if res != "-S"]


def kind(element):
    return element.get("type") if element.tag == "item" else ARRAYS.get(element.tag, element.tag)


def entries(res):
    """(folder, file, type, name, element or None) of every resource under res."""
    for folder in sorted(os.listdir(res)):
        for name in sorted(os.listdir(os.path.join(res, folder))):
            path = os.path.join(res, folder, name)
            if not folder.startswith("values"):
                yield folder, name, folder.split("-")[0], name.split(".")[0], None
                continue
            for element in ET.parse(path).getroot():
                if isinstance(element.tag, str) and element.get("name"):
                    yield folder, name, kind(element), element.get("name"), element


defined, styleables = set(), {}
for res in others:
    for folder, _, type_, name, element in entries(res):
        defined.add((type_, name))
        if type_ == "styleable":
            styleables.setdefault(name, set()).update(a.get("name") for a in element)
            defined.update(("attr", a.get("name")) for a in element)


def names_support_class(res, folder, file, element):
    text = open(os.path.join(res, folder, file)).read() if element is None else (element.text or "")
    return "android.support." in text


renamed = {(type_, name) for res in support for folder, file, type_, name, element in entries(res)
           if type_ in ("layout", "string") and (type_, name) in defined and names_support_class(res, folder, file, element)}
shutil.rmtree(out, ignore_errors=True)
values, written = {}, set()
for res in support:
    for folder, file, type_, name, element in entries(res):
        if type_ == "styleable" and name in styleables:
            extra = [a for a in element if a.get("name") not in styleables[name]]
            if not extra:
                continue
            element = ET.Element("declare-styleable", name=name)
            element.extend(extra)
        elif (type_, name) in defined and (type_, name) not in renamed:
            continue
        if element is None and type_ == "layout":
            os.makedirs(os.path.join(out, folder), exist_ok=True)
            text = re.sub(r"@(layout|string)/(\w+)", lambda m: "@%s/support_%s" % m.groups() if m.groups() in renamed else m.group(0),
                          open(os.path.join(res, folder, file), encoding="utf-8").read())
            open(os.path.join(out, folder, ("support_" if (type_, name) in renamed else "") + file), "w", encoding="utf-8").write(text)
        elif element is None:
            os.makedirs(os.path.join(out, folder), exist_ok=True)
            shutil.copy(os.path.join(res, folder, file), os.path.join(out, folder, file))
        elif (folder, type_, name) not in written:
            written.add((folder, type_, name))
            if (type_, name) in renamed:
                element.set("name", "support_" + name)
            if type_ == "styleable":
                for a in element:
                    if ("attr", a.get("name")) in defined:
                        a.attrib = {"name": a.get("name")}
                        a[:] = []
                    defined.add(("attr", a.get("name")))
            values.setdefault(folder, ET.Element("resources")).append(element)
for folder, root in values.items():
    os.makedirs(os.path.join(out, folder), exist_ok=True)
    ET.ElementTree(root).write(os.path.join(out, folder, "support_only.xml"), encoding="utf-8")
